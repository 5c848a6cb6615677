// Stand-in for Huawei AppGallery Connect auth (com.huawei.agconnect.auth): when a user was created
// and last signed in.
package com.huawei.agconnect.auth;

public interface AGConnectUserExtra {
    String getCreateTime();

    String getLastSignInTime();
}
