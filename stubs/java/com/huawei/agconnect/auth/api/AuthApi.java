// Stand-in for Huawei AppGallery Connect auth (com.huawei.agconnect.auth.api): a third-party sign-in
// provider component.
package com.huawei.agconnect.auth.api;

import android.app.Activity;

import com.huawei.agconnect.AGConnectInstance;

public interface AuthApi {
    int providerId();

    void login(Activity activity, AGConnectInstance instance, AuthLoginListener listener);

    void logout();
}
