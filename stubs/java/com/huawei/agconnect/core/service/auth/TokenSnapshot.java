// Stand-in for Huawei AppGallery Connect core (com.huawei.agconnect.core.service.auth): the sign-in
// state a token change reports.
package com.huawei.agconnect.core.service.auth;

public interface TokenSnapshot {
    enum State {
        SIGNED_IN, SIGNED_OUT
    }

    State getState();
}
