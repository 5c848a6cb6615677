/*
 * Registration request carrying email or phone, password and verification code as body fields,
 * plus a channel id and an aaId when those are available from the instance.
 */
package com.huawei.agconnect.auth.internal.service.request;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.internal.session.AaidCollectConfig;
import com.huawei.agconnect.common.api.AGCInstanceID;
import com.huawei.agconnect.core.service.ChannelService;
import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Url;

public class RegisterRequest extends AuthBaseRequest {

    @Url public static final String URL = SERVER_URL + "/user-register";

    @Field("email") public String email;

    @Field("phone") public String phone;

    @Field("password") public String password;

    @Field("verifyCode") public String verifyCode;

    /**
     * Defaults to 1 and has no setter.
     */
    @Field("useJwt") public int useJwt = 1;

    @Field("channelId") public String channelId;

    @Field("aaId") public String aaId;

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    /**
     * Calls the no-argument base constructor implicitly, so the instance is used only for the
     * channel lookup and the aaId read.
     */
    public RegisterRequest(AGConnectInstance instance, String email, String phone, String password, String verifyCode) {
        this.email = email;
        this.phone = phone;
        this.password = password;
        this.verifyCode = verifyCode;
        ChannelService channelService = instance.getService(ChannelService.class);
        // If no ChannelService is registered, channelId stays null.
        if (channelService != null) {
            channelId = channelService.getCurrentChannelId();
        }
        // aaId is filled only when collection is enabled in the shared config; otherwise it stays
        // null.
        if (AaidCollectConfig.getInstance().getAaidEnabled()) {
            aaId = AGCInstanceID.getInstance(instance.getContext()).getId();
        }
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

}
