package com.huawei.agconnect.auth.internal.credential;

import com.huawei.agconnect.auth.internal.service.request.LinkRequest;
import com.huawei.agconnect.auth.internal.service.request.TokenHolder;

/**
 * Provider 17 credential; the authCodeUrl argument is what gets sent as the extra data.
 */
public class TokenExtraCredentialProvider17 extends BaseProviderCredential {
    public String token;
    public String extraData;

    /**
     * 构造方法
     *
     * @param token       token
     * @param authCodeUrl authCodeUrl
     */
    public TokenExtraCredentialProvider17(String token, String authCodeUrl) {
        // Defaults to enabled when no flag is given.
        this(token, authCodeUrl,true);
    }

    /**
     * 构造方法
     *
     * @param token       token
     * @param authCodeUrl authCodeUrl
     * @param enabled      是否有效
     */
    public TokenExtraCredentialProvider17(String token, String authCodeUrl, boolean enabled) {
        this.token = token;
        // The URL is stored under extraData, so the setters below send it as the extra data field.
        this.extraData = authCodeUrl;
        this.enabled = enabled;
    }

    /**
     * 应用到 TokenHolder
     *
     * @param login TokenHolder
     */
    @Override
    public void applyTo(TokenHolder login) {
        login.setProvider(17);
        login.setToken(this.token);
        login.setExtraData(extraData);
    }

    /**
     * 应用到 LinkRequest
     *
     * @param linkRequest LinkRequest
     */
    @Override
    public void applyTo(LinkRequest linkRequest) {
        linkRequest.setProvider(17);
        linkRequest.setToken(token);
        linkRequest.setExtraData(extraData);
    }

    /**
     * 获取平台标识
     *
     * @return getProvider
     */
    @Override
    public int getProvider() {
        return 17;
    }
}
