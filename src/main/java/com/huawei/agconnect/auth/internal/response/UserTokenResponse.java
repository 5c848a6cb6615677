/*
 * Reply holding access and refresh tokens, a list of provider maps and user info, with getters but
 * no setters. TokenWithUserResponse inherits these fields unchanged.
 */
package com.huawei.agconnect.auth.internal.response;

import com.huawei.agconnect.auth.internal.service.response.TokenResponse;
import com.huawei.agconnect.auth.internal.service.response.UserInfoResponse;
import com.huawei.agconnect.https.annotation.Result;

import java.util.List;
import java.util.Map;

public class UserTokenResponse extends BaseResponse {
    @Result("accessToken")
    public TokenResponse accessToken;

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
}
