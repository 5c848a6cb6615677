/*
 * Request with no fields of its own that only targets the profile endpoint.
 */
package com.huawei.agconnect.auth.internal.service.request;

import com.huawei.agconnect.https.annotation.Url;

public class ProfileRequest extends AuthBaseRequest {

    @Url public static final String URL = SERVER_URL + "/user-profile";

}
