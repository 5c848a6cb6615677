/*
 * Holds four strings and a Drawable describing one option, filled together by the constructor and
 * changed through individual setters without validation.
 */
package com.vr9.cv62.tvl.bean;

import android.graphics.drawable.Drawable;

public class PayBean {

    public Drawable drawable;
    public String context;
    public String des;
    public String price;
    public String money;

    /**
     * The order is context, des, price, money, then drawable; price and money are both Strings, so
     * passing them in swapped order still compiles.
     */
    public PayBean(String context,String des,String price,String money,Drawable drawable) {
        this.context = context;
        this.des = des;
        this.price = price;
        this.money = money;
        this.drawable = drawable;
    }

    public String getContext() {
        return context;
    }

    public String getDes() {
        return des;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getMoney() {
        return money;
    }

    public String getPrice() {
        return price;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
