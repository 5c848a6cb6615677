/*
 * Token sign-in request aimed at the link endpoint; it adds no fields and keeps all token, channel
 * and aaId handling from its parent.
 */
package com.huawei.agconnect.auth.internal.service.request;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.https.annotation.Url;

public class LinkRequest extends TokenSignInRequest {

    @Url public static final String URL = SERVER_URL + "/user-link";

    public LinkRequest(AGConnectInstance agConnectInstance) {
        super(agConnectInstance);
    }

}
