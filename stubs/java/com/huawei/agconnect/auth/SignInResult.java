// Stand-in for Huawei AppGallery Connect auth (com.huawei.agconnect.auth): the user a sign-in gave.
package com.huawei.agconnect.auth;

public interface SignInResult {
    AGConnectUser getUser();
}
