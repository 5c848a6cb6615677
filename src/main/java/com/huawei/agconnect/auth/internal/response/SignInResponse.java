/*
 * Reply holding access and refresh tokens, a list of provider maps and user info, each filled from
 * the reply key of the same name. Only the two token fields have setters, so callers can replace
 * the tokens after parsing while providers and user info stay as they were parsed.
 */
package com.huawei.agconnect.auth.internal.response;

import com.huawei.agconnect.auth.internal.service.response.TokenResponse;
import com.huawei.agconnect.auth.internal.service.response.UserInfoResponse;
import com.huawei.agconnect.https.annotation.Result;

import java.util.List;
import java.util.Map;

public class SignInResponse extends BaseResponse {
    @Result("accessToken")
    public TokenResponse accessToken;

    /**
     * Each list entry is one provider described as a string-to-string map.
     */
    @Result("providers")
    public List<Map<String, String>> providers;

    @Result("refreshToken")
    public TokenResponse refreshToken;

    @Result("userInfo")
    public UserInfoResponse userInfo;

    public TokenResponse getAccessToken() {
        return accessToken;
    }

    public List<Map<String, String>> getProviders() {
        return providers;
    }

    public TokenResponse getRefreshToken() {
        return refreshToken;
    }

    public UserInfoResponse getUserInfo() {
        return userInfo;
    }

    public void setAccessToken(TokenResponse accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(TokenResponse refreshToken) {
        this.refreshToken = refreshToken;
    }
}
