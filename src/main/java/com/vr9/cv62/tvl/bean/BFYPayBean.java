/*
 * Wraps a list of DataBean entries, each carrying five string values; the outer list stays null
 * until setData assigns it.
 */
package com.vr9.cv62.tvl.bean;

import java.util.List;

public class BFYPayBean {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every value is a String, so callers parse money, price or discount themselves; discount and
     * price have getters only and are assigned through the public fields.
     */
    public static class DataBean {

        public String money;
        public String token;
        public String vip;
        public String discount;
        public String price;

        public String getDiscount() {
            return discount;
        }

        public String getMoney() {
            return money;
        }


        public String getPrice() {
            return price;
        }


        public String getToken() {
            return token;
        }

        public String getVip() {
            return vip;
        }


        public void setMoney(String money) {
            this.money = money;
        }


        public void setToken(String token) {
            this.token = token;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

    }
}
