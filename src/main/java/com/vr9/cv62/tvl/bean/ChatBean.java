/*
 * Stores one message as an index, a role and text; extending LitePalSupport lets LitePal persist
 * instances, with the public fields mapped to table columns.
 */
package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

public class ChatBean extends LitePalSupport {

    public int index;
    public String role;
    public String msg;

    public int getIndex() {
        return index;
    }

    public String getMsg() {
        return msg;
    }

    public String getRole() {
        return role;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public String toString() {
        // Quotes role and msg, so a null value prints as the word null inside the quotes.
        return "ChatBean{" +
                "index=" + index +
                ", role='" + role + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
