/*
 * Sends a refresh token in the body to the refresh endpoint, with useJwt set to 1 unless the field
 * is changed directly.
 */
package com.huawei.agconnect.auth.internal.service.request;

import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Url;

public class RefreshTokenRequest extends AuthBaseRequest {

    @Url public static final String URL = SERVER_URL + "/user-auth/refresh-token";

    @Field("useJwt") public int useJwt = 1;

    @Field("refreshToken") public String refreshToken;

    /**
     * Takes no instance, so the refresh token must be set afterwards through the setter.
     */
    public RefreshTokenRequest() {
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

}
