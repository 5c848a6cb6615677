/*
 * Holds one persona's display data, set only by the constructor. Its fields are public, so the
 * getters and direct field access see the same values.
 */
package com.vr9.cv62.tvl.bean;

import android.graphics.drawable.Drawable;

/**
 * A lawyer persona: name, portrait, years in practice and the specialties, comma-separated.
 */
public class SystemBean {
    public String name;
    public Drawable drawable;
    public String skill;
    public String specialties;

    /**
     * Argument order is name, drawable, skill, specialties; the two strings after the drawable
     * have the same type and can be swapped without a compile error.
     */
    public SystemBean(String name, Drawable drawable, String skill, String specialties) {
        this.name = name;
        this.drawable = drawable;
        this.skill = skill;
        this.specialties = specialties;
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

    public String getSpecialties() {
        return specialties;
    }
}
