/*
 * Token sign-in request aimed at the reauthenticate endpoint, reusing its parent's provider,
 * token, extra data, channel and aaId fields unchanged.
 */
package com.huawei.agconnect.auth.internal.service.request;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.https.annotation.Url;

public class ReauthenticateRequest extends TokenSignInRequest {

    @Url public static final String URL = SERVER_URL + "/user-reauthenticate";

    public ReauthenticateRequest(AGConnectInstance agConnectInstance) {
        super(agConnectInstance);
    }

}
