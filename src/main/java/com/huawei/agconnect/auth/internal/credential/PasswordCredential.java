/*
 * Signs in with an identifier plus a password or verification code, writing provider 12 into login
 * and link requests. The identifier becomes the token, and a JSON object of password and
 * verifyCode becomes the extra data. The extra data is rebuilt from the current fields on every
 * applyTo call.
 */
package com.huawei.agconnect.auth.internal.credential;

import android.util.Log;

import com.huawei.agconnect.auth.internal.service.request.LinkRequest;
import com.huawei.agconnect.auth.internal.service.request.TokenHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordCredential extends AbstractCredential {

    public static final String TAG = "PasswordCredential";
    public String token;

    /**
     * 构造方法
     *
     * @param signInIdentify signInIdentify
     * @param password       password
     * @param verifyCode     verifyCode
     */
    public PasswordCredential(String signInIdentify, String password, String verifyCode) {
        // The sign-in identifier is stored as the token and sent unchanged by both applyTo
        // methods.
        this.token = signInIdentify;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    /**
     * 获取 Token
     *
     * @return Token
     */
    public String getToken() {
        return token;
    }

    /**
     * @param login TokenHolder
     */
    @Override
    public void applyTo(TokenHolder login) {
        login.setProvider(12);
        login.setToken(token);
        login.setExtraData(buildExtraData());
    }

    /**
     * @param linkRequest LinkRequest
     */
    @Override
    public void applyTo(LinkRequest linkRequest) {
        linkRequest.setProvider(12);
        linkRequest.setToken(token);
        linkRequest.setExtraData(buildExtraData());
    }

    /**
     * 获取 ExtraData
     *
     * @return ExtraData
     */
    private String buildExtraData() {
        // A failed put is only logged, and whatever was added is still serialized. Under Android's
        // org.json, a null value drops its key, so password "pw" with a null verifyCode gives
        // {"password":"pw"}.
        final JSONObject result = new JSONObject();
        try {
            result.put("password", password);
            result.put("verifyCode", verifyCode);
        } catch (JSONException e) {
            Log.e(TAG, "JSONException when generateExtraData.");
        }
        return result.toString();
    }

    @Override
    public int getProvider() {
        // Kept equal to the provider written by both applyTo methods.
        return 12;
    }
}
