// Stand-in for Huawei AppGallery Connect core (com.huawei.agconnect.core.service.auth): a token and
// its times.
package com.huawei.agconnect.core.service.auth;

public interface Token {
    String getTokenString();

    long getExpiration();

    long getIssuedAt();

    long getNotBefore();
}
