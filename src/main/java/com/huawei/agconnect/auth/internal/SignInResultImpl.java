package com.huawei.agconnect.auth.internal;

import com.huawei.agconnect.auth.AGConnectUser;
import com.huawei.agconnect.auth.SignInResult;

/**
 * Implementation class for user info result.
 */
public class SignInResultImpl implements SignInResult {

    /**
     * Holds the user given at construction; callers in this package pass getCurrentUser() read
     * after the holder update.
     */
    public AGConnectUser user;

    /**
     * Constructor.
     *
     * @param user User data
     */
    public SignInResultImpl(AGConnectUser user) {
        this.user = user;
    }

    /**
     * Get user data.
     *
     * @return user data
     */
    @Override
    public AGConnectUser getUser() {
        return user;
    }
}
