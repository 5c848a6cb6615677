/*
 * Wraps one token and writes it with provider 2 into login and link requests, with no extra data.
 * The enabled flag is stored for isEnabled but is not read by these methods.
 */
package com.huawei.agconnect.auth.internal.credential;

import com.huawei.agconnect.auth.internal.service.request.LinkRequest;
import com.huawei.agconnect.auth.internal.service.request.TokenHolder;

/**
 * 构建Token登录，注册，关联Provider
 */
public class TokenCredentialProvider2 extends BaseProviderCredential {

    public String token;

    /**
     * 构造方法
     *
     * @param token token
     */
    public TokenCredentialProvider2(String token) {
        // The one-argument form sets enabled to true.
        this(token, true);
    }

    /**
     * 构造方法
     *
     * @param token token
     */
    public TokenCredentialProvider2(String token, boolean enabled) {
        this.token = token;
        this.enabled = enabled;
    }

    /**
     * 应用到 TokenHolder
     *
     * @param login TokenHolder
     */
    @Override
    public void applyTo(TokenHolder login) {
        // Only provider and token are set; any extra data already on the request is not touched
        // here.
        login.setProvider(2);
        login.setToken(token);
    }

    /**
     * 应用到 LinkRequest
     *
     * @param linkRequest LinkRequest
     */
    @Override
    public void applyTo(LinkRequest linkRequest) {
        linkRequest.setProvider(2);
        linkRequest.setToken(token);
    }

    /**
     * 获取平台标识
     *
     * @return getProvider
     */
    @Override
    public int getProvider() {
        // Kept equal to the provider written by both applyTo methods.
        return 2;
    }
}
