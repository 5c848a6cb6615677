package com.huawei.agconnect.auth.internal.credential;

import com.huawei.agconnect.auth.internal.service.request.LinkRequest;
import com.huawei.agconnect.auth.internal.service.request.TokenHolder;

/**
 * 构建Token登录，注册，关联Provider
 */
public class TokenCredentialProvider9 extends BaseProviderCredential {
    // 平台 token
    public String token;

    /**
     * 构造方法
     *
     * @param token token
     */
    public TokenCredentialProvider9(String token) {
        // Defaults to enabled when no flag is given.
        this(token, true);
    }

    /**
     * 构造方法
     *
     * @param token token
     */
    public TokenCredentialProvider9(String token, boolean enabled) {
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
        login.setProvider(9);
        login.setToken(token);
    }

    /**
     * 应用到 LinkRequest
     *
     * @param linkRequest LinkRequest
     */
    @Override
    public void applyTo(LinkRequest linkRequest) {
        // The provider number must stay equal to getProvider().
        linkRequest.setProvider(9);
        linkRequest.setToken(token);
    }

    /**
     * 获取平台标识
     *
     * @return getProvider
     */
    @Override
    public int getProvider() {
        return 9;
    }
}
