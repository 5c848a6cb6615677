// Stand-in for Huawei AppGallery Connect auth (com.huawei.agconnect.auth): the signed-in user.
package com.huawei.agconnect.auth;

import g.g.b.a.e_2;

public interface AGConnectUser {
    String getUid();

    boolean isAnonymous();

    /** 1 when the user has set a password, otherwise 0. */
    int getPasswordSetted();

    e_2<TokenResult> getToken(boolean forceRefresh);
}
