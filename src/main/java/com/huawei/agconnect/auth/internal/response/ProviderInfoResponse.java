/*
 * Reply whose one added field holds the "providerUserInfo" key as a string-to-string map, with a
 * getter and setter beside the inherited status.
 */
package com.huawei.agconnect.auth.internal.response;

import com.huawei.agconnect.https.annotation.Result;

import java.util.Map;

public class ProviderInfoResponse extends BaseResponse {
    @Result("providerUserInfo")
    public Map<String, String> providerUserInfo;

    public Map<String, String> getProviderUserInfo() {
        return providerUserInfo;
    }

    public void setProviderUserInfo(Map<String, String> providerUserInfo) {
        this.providerUserInfo = providerUserInfo;
    }
}
