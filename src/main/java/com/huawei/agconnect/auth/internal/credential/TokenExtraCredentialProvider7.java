package com.huawei.agconnect.auth.internal.credential;

import com.huawei.agconnect.auth.internal.service.request.LinkRequest;
import com.huawei.agconnect.auth.internal.service.request.TokenHolder;

/**
 * Provider 7 credential; the signature travels in the extra-data field.
 */
public class TokenExtraCredentialProvider7 extends BaseProviderCredential {
    public String token;
    public String signature;

    /**
     * 构造方法
     *
     * @param token       token
     * @param signature   signature
     */
    public TokenExtraCredentialProvider7(String token, String signature) {
        // Defaults to enabled when no flag is given.
        this(token, signature,true);
    }

    /**
     * 构造方法
     *
     * @param token       token
     * @param signature   signature
     * @param enabled      是否有效
     */
    public TokenExtraCredentialProvider7(String token, String signature, boolean enabled) {
        this.token = token;
        this.signature = signature;
        this.enabled = enabled;
    }

    /**
     * 应用到 TokenHolder
     *
     * @param login TokenHolder
     */
    @Override
    public void applyTo(TokenHolder login) {
        login.setProvider(7);
        login.setToken(token);
        // The signature is sent as the raw extra data, not wrapped in JSON.
        login.setExtraData(signature);
    }

    /**
     * 应用到 LinkRequest
     *
     * @param linkRequest LinkRequest
     */
    @Override
    public void applyTo(LinkRequest linkRequest) {
        linkRequest.setProvider(7);
        linkRequest.setToken(token);
        linkRequest.setExtraData(signature);
    }

    /**
     * 获取平台标识
     *
     * @return getProvider
     */
    @Override
    public int getProvider() {
        return 7;
    }
}
