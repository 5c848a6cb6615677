// Stand-in for Huawei AppGallery Connect auth (com.huawei.agconnect.auth): what a verify code is for
// (action), its language and the shortest resend interval.
package com.huawei.agconnect.auth;

import com.huawei.agconnect.auth.internal.util.AuthUtils;

import java.util.Locale;

public class VerifyCodeSettings {
    private final int action;
    private final Locale locale;
    private final int sendInterval;

    private VerifyCodeSettings(int action, Locale locale, int sendInterval) {
        this.action = action;
        this.locale = locale;
        this.sendInterval = sendInterval;
    }

    public int getAction() {
        return action;
    }

    public String getLang() {
        return AuthUtils.getLocaleString(locale);
    }

    public int getSendInterval() {
        return sendInterval;
    }

    public interface OnVerifyCodeCallBack {
        void onVerifySuccess(String shortestInterval, String validityPeriod);

        void onVerifyFailure(Exception e);
    }

    public static class Builder {
        private int action;
        private Locale locale;
        private int sendInterval;

        public Builder action(int action) {
            this.action = action;
            return this;
        }

        public Builder locale(Locale locale) {
            this.locale = locale;
            return this;
        }

        public Builder sendInterval(int sendInterval) {
            this.sendInterval = sendInterval;
            return this;
        }

        public VerifyCodeSettings build() {
            return new VerifyCodeSettings(action, locale, sendInterval);
        }
    }
}
