/*
 * Keeps the latest notice list in a static slot. setInstance replaces the whole holder, and
 * getInstance returns null until setInstance has been called.
 */
package com.vr9.cv62.tvl.bean;

import java.util.List;

/**
 * The push notices last loaded from the params, shown in turn by NotifyHelper.
 */
public class NotifyContentDataBean {
    private static NotifyContentDataBean instance;
    /**
     * Stored as given, not copied, so later changes to the caller's list show here.
     */
    private final List<NotifyContentData> notifyContentDataList;

    private NotifyContentDataBean(List<NotifyContentData> notifyContentDataList) {
        this.notifyContentDataList = notifyContentDataList;
    }

    public static NotifyContentDataBean getInstance() {
        return instance;
    }

    public static void setInstance(List<NotifyContentData> notifyContentDataList) {
        instance = new NotifyContentDataBean(notifyContentDataList);
    }

    public List<NotifyContentData> getNotifyContentDataList() {
        return notifyContentDataList;
    }
}
