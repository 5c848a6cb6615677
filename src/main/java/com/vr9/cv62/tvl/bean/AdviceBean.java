/*
 * Plain holder pairing a Drawable with three strings (name, tag, content); the constructor fills
 * all four at once, and the getters and setters read or replace each one on its own with no
 * checks.
 */
package com.vr9.cv62.tvl.bean;

import android.graphics.drawable.Drawable;

public class AdviceBean {

    public Drawable drawable;
    public String name;
    public String tag;
    public String content;

    /**
     * Arguments come in the order content, tag, drawable, name, which differs from the field
     * order, so swapping two of the strings still compiles without complaint.
     */
    public AdviceBean(String content,String tag,Drawable drawable,String name) {
        this.content = content;
        this.tag = tag;
        this.drawable = drawable;
        this.name = name;
    }

    public Drawable getDrawable() {
        return drawable;
    }


    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
