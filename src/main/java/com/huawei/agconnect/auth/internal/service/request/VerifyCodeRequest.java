/*
 * Asks for a verification code to be sent to an email or phone, with an action code, a language
 * and an optional send interval as body fields.
 */
package com.huawei.agconnect.auth.internal.service.request;

import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Url;

public class VerifyCodeRequest extends AuthBaseRequest {

    @Url public static final String URL = SERVER_URL + "/verify-code";

    @Field("email") public String email;

    @Field("phone") public String phone;

    /**
     * Stays 0 unless setAction is called.
     */
    @Field("action") public int action;

    @Field("lang") public String lang;

    /**
     * A boxed Integer, so it can be left null, unlike the primitive action.
     */
    @Field("sendInterval") public Integer sendInterval;

    public int getAction() {
        return action;
    }

    public String getEmail() {
        return email;
    }

    public String getLang() {
        return lang;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getSendInterval() {
        return sendInterval;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSendInterval(Integer sendInterval) {
        this.sendInterval = sendInterval;
    }
}
