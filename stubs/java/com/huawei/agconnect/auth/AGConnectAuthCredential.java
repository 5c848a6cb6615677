// Stand-in for Huawei AppGallery Connect auth (com.huawei.agconnect.auth): what a user signs in
// with, by provider number.
package com.huawei.agconnect.auth;

public interface AGConnectAuthCredential {
    int getProvider();
}
