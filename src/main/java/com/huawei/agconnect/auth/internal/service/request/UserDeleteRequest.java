/*
 * Request with no fields of its own that only targets the user delete endpoint.
 */
package com.huawei.agconnect.auth.internal.service.request;

import com.huawei.agconnect.https.annotation.Url;

public class UserDeleteRequest extends AuthBaseRequest {

    @Url public static final String URL = SERVER_URL + "/user-delete";

}
