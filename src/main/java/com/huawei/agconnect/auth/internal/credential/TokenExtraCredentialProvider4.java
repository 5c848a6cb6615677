package com.huawei.agconnect.auth.internal.credential;

import com.huawei.agconnect.auth.internal.service.request.LinkRequest;
import com.huawei.agconnect.auth.internal.service.request.TokenHolder;

/**
 * Provider 4 credential; openId is sent as the token and accessToken as the extra data.
 */
public class TokenExtraCredentialProvider4 extends BaseProviderCredential {
    public String token;
    public String extraData;

    /**
     * 构造方法
     *
     * @param openId        openId
     * @param accessToken accessToken
     */
    public TokenExtraCredentialProvider4(String openId, String accessToken) {
        // Defaults to enabled when no flag is given.
        this(openId, accessToken,true);
    }

    /**
     * 构造方法
     *
     * @param openId        openId
     * @param accessToken accessToken
     * @param enabled      enabled
     */
    public TokenExtraCredentialProvider4(String openId, String accessToken, boolean enabled) {
        // The roles are swapped compared with the names: openId becomes the token and accessToken
        // the extra data.
        this.token = openId;
        this.extraData = accessToken;
        this.enabled = enabled;
    }

    /**
     * 应用到 TokenHolder
     *
     * @param login TokenHolder
     */
    @Override
    public void applyTo(TokenHolder login) {
        login.setProvider(4);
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
        linkRequest.setProvider(4);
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
        return 4;
    }
}
