package com.huawei.agconnect.auth.internal.credential;

import com.huawei.agconnect.auth.internal.service.request.LinkRequest;
import com.huawei.agconnect.auth.internal.service.request.TokenHolder;

/**
 * Id-token credential sent as provider 16.
 */
public class TokenCredentialProvider16 extends BaseProviderCredential {
    public String token;

    /**
     * 构造方法
     *
     * @param idToken idToken
     */
    public TokenCredentialProvider16(String idToken) {
        // Defaults to enabled when no flag is given.
        this(idToken, true);
    }

    /**
     * 构造方法
     *
     * @param idToken idToken
     * @param enabled 是否可用
     */
    public TokenCredentialProvider16(String idToken, boolean enabled) {
        this.token = idToken;
        this.enabled = enabled;
    }

    /**
     * 应用到 TokenHolder
     *
     * @param login TokenHolder
     */
    @Override
    public void applyTo(TokenHolder login) {
        login.setProvider(16);
        login.setToken(token);
    }

    /**
     * 应用到 LinkRequest
     *
     * @param linkRequest LinkRequest
     */
    @Override
    public void applyTo(LinkRequest linkRequest) {
        // Uses the same provider and token on both request types, with no extra data.
        linkRequest.setProvider(16);
        linkRequest.setToken(token);
    }

    /**
     * 获取平台标识
     *
     * @return getProvider
     */
    @Override
    public int getProvider() {
        return 16;
    }
}
