/*
 * Sign-out request that sends an access token and a refresh token as body fields.
 */
package com.huawei.agconnect.auth.internal.service.request;

import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Url;

public class SignOutRequest extends AuthBaseRequest {

    @Url public static final String URL = SERVER_URL + "/user-signout";

    /**
     * Named bodyAccessToken in Java but sent under the field name accessToken.
     */
    @Field("accessToken") public String bodyAccessToken;

    @Field("refreshToken") public String refreshToken;

    public String getBodyAccessToken() {
        return bodyAccessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setBodyAccessToken(String bodyAccessToken) {
        this.bodyAccessToken = bodyAccessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
