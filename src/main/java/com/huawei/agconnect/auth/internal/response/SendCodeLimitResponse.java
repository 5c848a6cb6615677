/*
 * Reply that carries the "shortestInterval" and "validityPeriod" keys as strings, with getters and
 * setters.
 */
package com.huawei.agconnect.auth.internal.response;

import com.huawei.agconnect.https.annotation.Result;

public class SendCodeLimitResponse extends BaseResponse {

    /**
     * Kept as a string, so callers must parse it before using it as a number.
     */
    @Result("shortestInterval")
    public String shortestInterval;

    @Result("validityPeriod")
    public String validityPeriod;

    public String getShortestInterval() {
        return shortestInterval;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public void setShortestInterval(String shortestInterval) {
        this.shortestInterval = shortestInterval;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }
}
