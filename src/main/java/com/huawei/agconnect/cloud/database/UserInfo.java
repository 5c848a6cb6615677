/*
 * Holds a user's id, access token and login flag. The fields start as empty strings and false, and
 * the setters store values unchanged, including null.
 */
package com.huawei.agconnect.cloud.database;

public class UserInfo {
    public String mUserId = "";
    public String mAccessToken = "";
    public boolean mIsLoginUser = false;

    public String getAccessToken() {
        return this.mAccessToken;
    }

    public String getUserId() {
        return this.mUserId;
    }

    public boolean isLoginUser() {
        return this.mIsLoginUser;
    }

    public void setAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
    }

    public void setIsLoginUser(boolean isLoginUser) {
        this.mIsLoginUser = isLoginUser;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }
}
