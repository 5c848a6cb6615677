/*
 * A base for provider credentials that adds an enabled flag to the two applyTo methods every
 * subclass must implement. The token-based subclasses default the flag to true when no value is
 * given.
 */
package com.huawei.agconnect.auth.internal.credential;

import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.internal.service.request.LinkRequest;
import com.huawei.agconnect.auth.internal.service.request.TokenHolder;

public abstract class BaseProviderCredential implements AGConnectAuthCredential {

    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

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
}
