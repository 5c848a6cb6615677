/*
 * Holds a token and an extra-data string and copies both into login or link requests, exactly as
 * given, together with provider 3. Nothing is built or checked here.
 */
package com.huawei.agconnect.auth.internal.credential;

import com.huawei.agconnect.auth.internal.service.request.LinkRequest;
import com.huawei.agconnect.auth.internal.service.request.TokenHolder;

public class TokenExtraCredentialProvider3 extends BaseProviderCredential {
    public String token;
    public String extraData;

    public TokenExtraCredentialProvider3(String token, String extraData) {
        // The two-argument form sets enabled to true.
        this(token, extraData,true);
    }

    public TokenExtraCredentialProvider3(String token, String extraData, boolean enabled) {
        this.token = token;
        this.extraData = extraData;
        this.enabled = enabled;
    }

    @Override
    public void applyTo(TokenHolder login) {
        // Provider, token and extra data are set in that order, and a null extraData is passed
        // through as null.
        login.setProvider(3);
        login.setToken(this.token);
        login.setExtraData(extraData);
    }

    @Override
    public void applyTo(LinkRequest linkRequest) {
        linkRequest.setProvider(3);
        linkRequest.setToken(this.token);
        linkRequest.setExtraData(extraData);
    }

    @Override
    public int getProvider() {
        // Kept equal to the provider written by both applyTo methods.
        return 3;
    }
}
