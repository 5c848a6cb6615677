/*
 * Request to change the phone number or email. It sends the new phone, new email, the verification
 * code for the new value and a language tag as body fields. Every value is set through setters,
 * because only the implicit no-argument constructor exists.
 */
package com.huawei.agconnect.auth.internal.service.request;

import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Url;

public class UpdatePhoneEmailRequest extends AuthBaseRequest {

    @Url public static final String URL = SERVER_URL + "/user-phone-email";

    @Field("newPhone") public String newPhone;

    @Field("newVerifyCode") public String newVerifyCode;

    @Field("newEmail") public String newEmail;

    @Field("lang") public String lang;

    public String getLang() {
        return lang;
    }

    public String getNewEmail() {
        return newEmail;
    }

    public String getNewPhone() {
        return newPhone;
    }

    public String getNewVerifyCode() {
        return newVerifyCode;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setNewEmail(String newEmail) {
        this.newEmail = newEmail;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public void setNewVerifyCode(String newVerifyCode) {
        this.newVerifyCode = newVerifyCode;
    }
}
