package com.huawei.agconnect.auth.internal.credential;

import com.huawei.agconnect.auth.internal.service.request.LinkRequest;
import com.huawei.agconnect.auth.internal.service.request.TokenHolder;

/**
 * Token credential sent as provider 8; only the provider and token are set on requests.
 */
public class TokenCredentialProvider8 extends BaseProviderCredential {

    // 平台 token
    public String token;

    /**
     * 构造方法
     *
     * @param token token
     */
    public TokenCredentialProvider8(String token) {
        // Defaults to enabled when no flag is given.
        this(token, true);
    }

    /**
     * 构造方法
     *
     * @param token token
     */
    public TokenCredentialProvider8(String token, boolean enabled) {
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
        login.setProvider(8);
        login.setToken(token);
    }

    /**
     * 应用到 LinkRequest
     *
     * @param linkRequest LinkRequest
     */
    @Override
    public void applyTo(LinkRequest linkRequest) {
        // Kept the same as the sign-in path so that linking and sign-in send identical data.
        linkRequest.setProvider(8);
        linkRequest.setToken(token);
    }

    /**
     * 获取平台标识
     *
     * @return int
     */
    @Override
    public int getProvider() {
        return 8;
    }
}
