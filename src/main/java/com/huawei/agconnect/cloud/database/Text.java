/*
 * Wraps a string for fields that CloudDBUtil maps to the TEXT type. The constructors and set turn
 * null into "", so get and toString return a non-null string unless mContent is assigned directly.
 */
package com.huawei.agconnect.cloud.database;

/**
 * Used to map a long string segment in java object.
 */
public final class Text {

    public String mContent;

    /**
     * Instantiates an empty Text.
     */
    public Text() {
        mContent = "";
    }

    /**
     * Instantiates a new Text.
     *
     * @param content the String content
     */
    public Text(String content) {
        if (content == null) {
            mContent = "";
        } else {
            mContent = content;
        }
    }

    public String get() {
        return mContent;
    }

    public void set(String content) {
        if (content == null) {
            mContent = "";
        } else {
            mContent = content;
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Text)) {
            return false;
        }

        Text other = (Text) object;
        // mContent is public and can be set to null directly, so equals and hashCode handle null
        // separately: two Texts with null content are equal and both hash to 0.
        if (mContent == null) {
            return other.mContent == null;
        }
        return mContent.equals(other.mContent);
    }

    @Override
    public int hashCode() {
        return mContent == null ? 0 : mContent.hashCode();
    }

    @Override
    public String toString() {
        return mContent;
    }
}
