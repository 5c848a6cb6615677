/*
 * A base for credentials that carry a password and a verification code. Each subclass writes its
 * own data into TokenHolder and LinkRequest requests through its two applyTo methods.
 */
package com.huawei.agconnect.auth.internal.credential;

import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.internal.service.request.LinkRequest;
import com.huawei.agconnect.auth.internal.service.request.TokenHolder;

public abstract class AbstractCredential implements AGConnectAuthCredential {
    public String password;
    public String verifyCode;

    /**
     * 应用到 TokenHolder
     *
     * @param login TokenHolder
     */
    public abstract void applyTo(TokenHolder login);

    /**
     * 应用到 LinkRequest
     *
     * @param linkRequest LinkRequest
     */
    public abstract void applyTo(LinkRequest linkRequest);

    /**
     * 获取平台标识
     *
     * @return getProvider
     */
    @Override
    public int getProvider() {
        // Returns -1 unless a subclass overrides it; PasswordCredential returns 12.
        return -1;
    }

    public String getPassword() {
        return password;
    }

}
