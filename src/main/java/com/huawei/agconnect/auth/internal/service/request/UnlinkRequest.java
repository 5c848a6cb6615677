/*
 * Unlink request that sends the provider as a query parameter, stored as text.
 */
package com.huawei.agconnect.auth.internal.service.request;

import com.huawei.agconnect.https.annotation.Query;
import com.huawei.agconnect.https.annotation.Url;

public class UnlinkRequest extends AuthBaseRequest {

    @Url public static final String URL = SERVER_URL + "/user-unlink";

    @Query("provider") public String provider;

    /**
     * Parses the stored text back to a number; a null or non-numeric value gives 0. So
     * setProvider(12) followed by getProvider() returns 12, while an unset provider returns 0.
     */
    public int getProvider() {
        try {
            return Integer.parseInt(provider);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setProvider(int provider) {
        this.provider = String.valueOf(provider);
    }

}
