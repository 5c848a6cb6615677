package com.vr9.cv62.tvl.bean;

/**
 * One push notice from the params' "item" list: the url it opens, how it opens ("go"), its title,
 * its text and its type (a number in text that picks the layout and the icon).
 */
public class NotifyContentData {
    private String url;
    private String title;
    private String go;
    private String content;
    /**
     * type is text, not a number; parse it before comparing.
     */
    private String type;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getGo() {
        return go;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
