package com.huawei.agconnect.auth.internal.credential;

import com.huawei.agconnect.auth.internal.service.request.LinkRequest;
import com.huawei.agconnect.auth.internal.service.request.TokenHolder;

/**
 * Provider 3 credential with caller-supplied extra data, which is sent unchanged.
 */
public class TokenExtraCredentialProvider3 extends BaseProviderCredential {
    public String token;
    public String extraData;

    public TokenExtraCredentialProvider3(String token, String extraData) {
        // Defaults to enabled when no flag is given.
        this(token, extraData,true);
    }

    public TokenExtraCredentialProvider3(String token, String extraData, boolean enabled) {
        this.token = token;
        this.extraData = extraData;
        this.enabled = enabled;
    }

    @Override
    public void applyTo(TokenHolder accessTokenAuthCredential) {
        accessTokenAuthCredential.setProvider(3);
        accessTokenAuthCredential.setToken(this.token);
        accessTokenAuthCredential.setExtraData(extraData);
    }

    @Override
    public void applyTo(LinkRequest expertiseOpenId) {
        expertiseOpenId.setProvider(3);
        expertiseOpenId.setToken(this.token);
        expertiseOpenId.setExtraData(extraData);
    }

    @Override
    public int getProvider() {
        return 3;
    }
}
