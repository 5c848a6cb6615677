// Stand-in for Huawei AppGallery Connect core (com.huawei.agconnect.core.service.auth): told when the
// signed-in user's token changes.
package com.huawei.agconnect.core.service.auth;

public interface OnTokenListener {
    void onChanged(TokenSnapshot snapshot);
}
