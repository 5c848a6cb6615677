package com.vr9.cv62.tvl.bean;

import android.graphics.drawable.Drawable;

/**
 * A lawyer persona: name, portrait, years in practice and the specialties, comma-separated.
 */
public class SystemBean {
    public String name;
    public Drawable drawable;
    public String skill;
    public String txt1;

    public SystemBean(String name, Drawable drawable, String skill, String txt1) {
        this.name = name;
        this.drawable = drawable;
        this.skill = skill;
        this.txt1 = txt1;
    }

    public String getName() {
        return name;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getSkill() {
        return skill;
    }

    public String getTxt1() {
        return txt1;
    }
}
