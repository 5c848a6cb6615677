/*
 * Result holder that maps the token and validPeriod results onto fields; the setters also let it
 * be filled directly.
 */
package com.huawei.agconnect.auth.internal.service.response;

import com.huawei.agconnect.https.annotation.Result;

public class TokenResponse {
    @Result("token")
    public String token;

    @Result("validPeriod")
    public long validPeriod;

    public String getToken() {
        return token;
    }

    public long getValidPeriod() {
        return validPeriod;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setValidPeriod(long validPeriod) {
        this.validPeriod = validPeriod;
    }
}
