/*
 * Token sign-in request aimed at the plain sign-in endpoint, adding nothing to its parent beyond
 * the address.
 */
package com.huawei.agconnect.auth.internal.service.request;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.https.annotation.Url;

public class SignInRequest extends TokenSignInRequest {

    @Url public static final String URL = SERVER_URL + "/user-signin";

    public SignInRequest(AGConnectInstance agConnectInstance) {
        super(agConnectInstance);
    }

}
