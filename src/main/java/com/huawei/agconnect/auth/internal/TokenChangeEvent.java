/*
 * One value object serves three token interfaces: getToken and getTokenString return the same
 * string, and getExpiration and getExpirePeriod the same number. Only the state constructor sets
 * state, and it zeros all three time fields; the time constructor leaves state null.
 */
package com.huawei.agconnect.auth.internal;

import com.huawei.agconnect.auth.TokenResult;
import com.huawei.agconnect.core.service.auth.Token;
import com.huawei.agconnect.core.service.auth.TokenSnapshot;

/**
 * Implementation class for TokenChangeEvent.
 */
public class TokenChangeEvent implements TokenResult, Token, TokenSnapshot {
    public State state;
    public String token;
    /**
     * Read by both getExpiration and getExpirePeriod, so the two never differ.
     */
    public long expiration;
    public long issuedAt;
    public long notBefore;

    /**
     * Constructor with specified parameters.
     */
    public TokenChangeEvent(long expiration, long issuedAt, long notBefore, String token) {
        this.expiration = expiration;
        this.issuedAt = issuedAt;
        this.notBefore = notBefore;
        this.token = token;
    }

    /**
     * Constructor with specified parameters.
     */
    public TokenChangeEvent(State state, String token) {
        // Delegates with zero times, so an event built for a state change carries no expiry
        // information.
        this(0, 0, 0, token);
        this.state = state;
    }

    /**
     * GetState.
     */
    @Override
    public State getState() {
        return state;
    }

    /**
     * GetExpiration.
     */
    @Override
    public long getExpiration() {
        return expiration;
    }

    /**
     * GetIssuedAt.
     */
    @Override
    public long getIssuedAt() {
        return issuedAt;
    }

    /**
     * GetNotBefore.
     */
    @Override
    public long getNotBefore() {
        return notBefore;
    }

    /**
     * GetTokenString.
     */
    @Override
    public String getTokenString() {
        return token;
    }

    /**
     * GetToken.
     */
    @Override
    public String getToken() {
        return token;
    }

    /**
     * GetExpirePeriod.
     */
    @Override
    public long getExpirePeriod() {
        return expiration;
    }
}
