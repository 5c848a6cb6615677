/*
 * Token sign-in request with no fields of its own; it only changes the target endpoint address.
 */
package com.huawei.agconnect.auth.internal.service.request;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.https.annotation.Url;

public class AnonymousSignInRequest extends TokenSignInRequest {

    @Url public static final String URL = SERVER_URL + "/user-signin-anonymous";

    public AnonymousSignInRequest(AGConnectInstance agConnectInstance) {
        super(agConnectInstance);
    }

}
