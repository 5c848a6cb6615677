/*
 * Holds a token and an extra-data string and writes both, unchanged and with provider 6, into
 * login or link requests. Both applyTo methods set the same three values, so a login and a link
 * built from one credential carry identical provider data.
 */
package com.huawei.agconnect.auth.internal.credential;

import com.huawei.agconnect.auth.internal.service.request.LinkRequest;
import com.huawei.agconnect.auth.internal.service.request.TokenHolder;

public class TokenExtraCredentialProvider6 extends BaseProviderCredential {
    public String token;
    public String extraData;

    /**
     * 构造方法
     *
     * @param token token
     */
    public TokenExtraCredentialProvider6(String token, String extraData) {
        // The two-argument form sets enabled to true.
        this(token, extraData,true);
    }

    /**
     * 构造方法
     *
     * @param token   平台 token
     * @param enabled 是否有效
     */
    public TokenExtraCredentialProvider6(String token, String extraData, boolean enabled) {
        // Both strings are stored as given, without copying or checks, so nulls reach the request
        // unchanged.
        this.token = token;
        this.extraData = extraData;
        this.enabled = enabled;
    }

    /**
     * 应用到 TokenHolder
     *
     * @param login TokenHolder
     */
    @Override
    public void applyTo(TokenHolder login) {
        // The extra data is set even when it is null, which replaces any extra data the request
        // already held.
        login.setProvider(6);
        login.setToken(token);
        login.setExtraData(extraData);
    }

    /**
     * 应用到 LinkRequest
     *
     * @param linkRequest LinkRequest
     */
    @Override
    public void applyTo(LinkRequest linkRequest) {
        // Same three values as the login path, so linking and signing in send identical provider
        // data.
        linkRequest.setProvider(6);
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
        // Kept equal to the provider written by both applyTo methods.
        return 6;
    }
}
