/*
 * Reply with access and refresh tokens and a user id string, filled from the "accessToken",
 * "refreshToken" and "uid" keys. It offers getters only, so its fields are not replaced through
 * methods.
 */
package com.huawei.agconnect.auth.internal.response;

import com.huawei.agconnect.auth.internal.service.response.TokenResponse;
import com.huawei.agconnect.https.annotation.Result;

public class TokenUidResponse extends BaseResponse {
    @Result("accessToken")
    public TokenResponse accessToken;

    @Result("refreshToken")
    public TokenResponse refreshToken;

    @Result("uid")
    public String uid;

    public TokenResponse getAccessToken() {
        return accessToken;
    }

    public TokenResponse getRefreshToken() {
        return refreshToken;
    }

    public String getUid() {
        return uid;
    }
}
