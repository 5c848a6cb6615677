// Stand-in for Huawei AppGallery Connect core (com.huawei.agconnect.core.service.auth): gives the
// app's client token.
package com.huawei.agconnect.core.service.auth;

import g.g.b.a.e_2;

public interface CredentialsProvider {
    e_2<Token> getTokens();
}
