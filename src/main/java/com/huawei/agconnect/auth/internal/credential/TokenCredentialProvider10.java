/*
 * Wraps a single token and writes it with provider 10 into login and link requests, adding no
 * extra data.
 */
package com.huawei.agconnect.auth.internal.credential;

import com.huawei.agconnect.auth.internal.service.request.LinkRequest;
import com.huawei.agconnect.auth.internal.service.request.TokenHolder;

public class TokenCredentialProvider10 extends BaseProviderCredential {
    public String token;

    /**
     * The one-argument form sets enabled to true.
     */
    public TokenCredentialProvider10(String token) {
        this(token, true);
    }

    public TokenCredentialProvider10(String token, boolean enabled) {
        this.token = token;
        this.enabled = enabled;
    }

    @Override
    public void applyTo(TokenHolder login) {
        // Only provider and token are written; any extra data already on the request is left as it
        // was.
        login.setProvider(10);
        login.setToken(this.token);
    }

    @Override
    public void applyTo(LinkRequest linkRequest) {
        linkRequest.setProvider(10);
        linkRequest.setToken(this.token);
    }

    @Override
    public int getProvider() {
        // Kept equal to the provider written by both applyTo methods.
        return 10;
    }
}
