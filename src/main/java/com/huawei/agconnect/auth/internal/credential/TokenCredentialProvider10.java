package com.huawei.agconnect.auth.internal.credential;

import com.huawei.agconnect.auth.internal.service.request.LinkRequest;
import com.huawei.agconnect.auth.internal.service.request.TokenHolder;

/**
 * Token credential sent as provider 10; no extra data is attached.
 */
public class TokenCredentialProvider10 extends BaseProviderCredential {
    public String token;

    public TokenCredentialProvider10(String token) {
        // Defaults to enabled when no flag is given.
        this(token, true);
    }

    public TokenCredentialProvider10(String token, boolean enabled) {
        this.token = token;
        this.enabled = enabled;
    }

    @Override
    public void applyTo(TokenHolder accessTokenAuthCredential) {
        accessTokenAuthCredential.setProvider(10);
        accessTokenAuthCredential.setToken(this.token);
    }

    @Override
    public void applyTo(LinkRequest expertiseOpenId) {
        expertiseOpenId.setProvider(10);
        expertiseOpenId.setToken(this.token);
    }

    @Override
    public int getProvider() {
        return 10;
    }
}
