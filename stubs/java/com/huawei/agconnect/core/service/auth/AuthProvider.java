// Stand-in for Huawei AppGallery Connect core (com.huawei.agconnect.core.service.auth): what the
// sign-in service offers other services: the user's token and uid.
package com.huawei.agconnect.core.service.auth;

import g.g.b.a.e_2;

public interface AuthProvider {
    e_2<Token> getTokens();

    e_2<Token> getTokens(boolean forceRefresh);

    String getUid();

    void addTokenListener(OnTokenListener listener);

    void removeTokenListener(OnTokenListener listener);
}
