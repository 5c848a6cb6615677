// Stand-in for Huawei AppGallery Connect auth (com.huawei.agconnect.auth.api): how a provider's
// sign-in ends.
package com.huawei.agconnect.auth.api;

import com.huawei.agconnect.auth.AGConnectAuthCredential;

public interface AuthLoginListener {
    void loginSuccess(AGConnectAuthCredential credential);

    void loginCancel();

    void loginFailure(Exception e);
}
