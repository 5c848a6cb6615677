/*
 * Password change request whose new password, verification code and provider go out as body
 * fields. It has only the implicit no-argument constructor, so callers set every value through the
 * setters.
 */
package com.huawei.agconnect.auth.internal.service.request;

import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Url;

public class ChangePasswordRequest extends AuthBaseRequest {

    @Url public static final String URL = SERVER_URL + "/user-password";

    @Field("newPassword") public String newPassword;

    @Field("verifyCode") public String verifyCode;

    /**
     * Stays 0 unless setProvider is called.
     */
    @Field("provider") public int provider;


    public String getNewPassword() {
        return newPassword;
    }

    public int getProvider() {
        return provider;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

}
