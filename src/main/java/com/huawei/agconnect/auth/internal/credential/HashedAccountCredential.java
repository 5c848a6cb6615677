package com.huawei.agconnect.auth.internal.credential;

import android.util.Log;

import com.huawei.agconnect.auth.internal.service.request.LinkRequest;
import com.huawei.agconnect.auth.internal.service.request.TokenHolder;
import com.huawei.agconnect.auth.internal.util.AuthUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Credential whose token is built from country code and phone number using the phone format, sent as
 * provider 11 with password and verification code as extra data.
 */
public class HashedAccountCredential extends AbstractCredential {

    public static final String TAG = "HashedAccountCredential";

    public String countryCode;
    public String phoneNumber;

    /**
     * 构造方法
     *
     * @param countryCode  countryCode
     * @param phoneNumber  phoneNumber
     * @param password     password
     * @param verifyCode   verifyCode
     */
    public HashedAccountCredential(String countryCode,
                                  String phoneNumber,
                                  String password,
                                  String verifyCode) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    /**
     * 应用到 TokenHolder
     *
     * @param login TokenHolder
     */
    @Override
    public void applyTo(TokenHolder login) {
        login.setProvider(11);
        // The token is rebuilt on every call, so changes to countryCode or phoneNumber take effect the
        // next time a request is filled.
        login.setToken(buildToken());
        login.setExtraData(buildExtraData());
    }

    /**
     * 应用到 LinkRequest
     *
     * @param linkRequest linkRequest
     */
    @Override
    public void applyTo(LinkRequest linkRequest) {
        linkRequest.setProvider(11);
        linkRequest.setToken(buildToken());
        linkRequest.setExtraData(buildExtraData());
    }

    /**
     * 获取平台标识
     *
     * @return getProvider
     */
    @Override
    public int getProvider() {
        return 11;
    }

    /**
     * 获取Token
     *
     * @return getToken
     */
    public String buildToken() {
        return AuthUtils.joinCountryCodeAndPhone(countryCode, phoneNumber);
    }

    /**
     * 获取 ExtraData
     *
     * @return ExtraData
     */
    private String buildExtraData() {
        // JSON errors are only logged; the result may be incomplete but is never null.
        final JSONObject result = new JSONObject();
        try {
            result.put("password", password);
            result.put("verifyCode", verifyCode);
        } catch (JSONException e) {
            Log.e(TAG, "JSONException when generateExtraData.");
        }
        return result.toString();
    }
}
