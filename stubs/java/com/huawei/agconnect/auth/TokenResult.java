// Stand-in for Huawei AppGallery Connect auth (com.huawei.agconnect.auth): a user's access token and
// how long it lasts.
package com.huawei.agconnect.auth;

public interface TokenResult {
    String getToken();

    long getExpirePeriod();
}
