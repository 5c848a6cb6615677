/*
 * Password reset request that sends account, new password, verification code and provider as body
 * fields, all passed to the constructor.
 */
package com.huawei.agconnect.auth.internal.service.request;

import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Url;

public class ResetPasswordRequest extends AuthBaseRequest {

    @Url public static final String URL = SERVER_URL + "/reset-password";

    @Field("account") public String account;

    @Field("password") public String password;

    @Field("verifyCode") public String verifyCode;

    @Field("provider") public int provider;

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public int getProvider() {
        return provider;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    /**
     * The parameter order is account, verifyCode, password, provider, which differs from the field
     * order. Swapping the two middle string arguments still compiles but sends the code as the
     * password.
     */
    public ResetPasswordRequest(String account, String verifyCode, String password, int provider) {
        this.account = account;
        this.password = password;
        this.verifyCode = verifyCode;
        this.provider = provider;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

}
