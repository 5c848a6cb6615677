/*
 * Setter contract that lets callers fill provider, token and extra data on a request without
 * knowing its class.
 */
package com.huawei.agconnect.auth.internal.service.request;

public interface TokenHolder {
    void setExtraData(String tokenExtraData);
    void setProvider(int provider);
    void setToken(String token);
}
