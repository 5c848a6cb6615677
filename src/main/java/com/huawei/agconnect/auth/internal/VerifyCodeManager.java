/*
 * Sends email or phone verification-code requests through a RequestSender and reports the outcome
 * either as a returned e_2 or through an OnVerifyCodeCallBack. Each public entry point first calls
 * buildRequest, which checks the settings and fills a VerifyCodeRequest. sendRequest then posts
 * that request and turns the SendCodeLimitResponse into a VerifyCodeResult or an AGCAuthException.
 * The callback variants pass sendRequest's result to dispatchResult, which forwards success values
 * and failures to the caller's callback. The only state is the RequestSender built in the
 * constructor, which every request shares.
 */
package com.huawei.agconnect.auth.internal;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.VerifyCodeResult;
import com.huawei.agconnect.auth.VerifyCodeSettings;
import com.huawei.agconnect.auth.internal.service.RequestSender;
import com.huawei.agconnect.auth.internal.service.request.VerifyCodeRequest;
import com.huawei.agconnect.auth.internal.response.SendCodeLimitResponse;
import com.huawei.agconnect.auth.internal.util.AuthUtils;

import g.g.b.a.c_2;
import g.g.b.a.d_2;
import g.g.b.a.e_2;
import g.g.b.a.f_2;
import g.g.b.a.g_2;

public class VerifyCodeManager {

    /**
     * Built once per manager from the given AGConnectInstance; all four public methods send
     * through this one sender.
     */
    public RequestSender service;

    /**
     * 构造方法
     *
     * @param agConnectInstance agConnectInstance
     */
    public VerifyCodeManager(AGConnectInstance agConnectInstance) {
        this.service = new RequestSender(agConnectInstance);
    }

    /*
     * 公共方法 发送请求
     * */
    private e_2<VerifyCodeResult> sendRequest(VerifyCodeRequest request) {
        // Collects the outcome from whichever listener below fires, and its a() value is what this
        // method returns to the caller.
        final f_2<VerifyCodeResult> completer = new f_2<VerifyCodeResult>();
        e_2<SendCodeLimitResponse> task = service.sendPost(request, SendCodeLimitResponse.class);
        // A response that arrives without a sending error can still report failure, so isSuccess
        // chooses the outcome: on success a VerifyCodeResult is built from the shortest interval
        // and validity period; otherwise an AGCAuthException wrapping the whole response is handed
        // to completer.
        task.a(new d_2<SendCodeLimitResponse>() {
            public void handleResponse(SendCodeLimitResponse response) {
                if (response.isSuccess()) {
                    completer.setResult(new VerifyCodeResult(response.getShortestInterval(), response.getValidityPeriod()));
                } else {
                    completer.a(new AGCAuthException(response));
                }
            }

            @Override
            public void onSuccess(SendCodeLimitResponse response) {
                handleResponse(response);
            }
        });

        // Errors raised while sending are handed to completer unchanged, so callers see either
        // this original exception or an AGCAuthException made from a failed response.
        task.a(new c_2() {
            @Override
            public void onFailure(Exception e) {
                completer.a(e);
            }
        });
        return completer.a();
    }

    private void dispatchResult(VerifyCodeRequest request, final VerifyCodeSettings.OnVerifyCodeCallBack callBack) {
        // The check runs before sendRequest, so a null callback throws IllegalArgumentException at
        // once and no request is posted.
        if (callBack == null) {
            throw new IllegalArgumentException("callback can not be null.");
        }
        e_2<VerifyCodeResult> task = sendRequest(request);
        // Both listeners are registered with g_2.c() as the first argument; the success listener
        // unpacks the VerifyCodeResult into its two values, so the callback receives the numbers
        // and not the result object.
        task.a(g_2.c(), new d_2<VerifyCodeResult>() {
            public void handleResult(VerifyCodeResult verifyCodeResult) {
                callBack.onVerifySuccess(verifyCodeResult.getShortestInterval(), verifyCodeResult.getValidityPeriod());
            }

            @Override
            public void onSuccess(VerifyCodeResult verifyCodeResult) {
                handleResult(verifyCodeResult);
            }
        });
        task.a(g_2.c(), new c_2() {
            @Override
            public void onFailure(Exception e) {
                callBack.onVerifyFailure(e);
            }
        });
    }

    private VerifyCodeRequest buildRequest(String email, String phone, VerifyCodeSettings verifyCodeSettings) {
        // Null settings throw IllegalArgumentException before any request exists; email and phone
        // are not checked, and the callers pass null for whichever one they do not use.
        if (verifyCodeSettings == null) {
            throw new IllegalArgumentException("invalid verifyCodeSettings.");
        }
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.setEmail(email);
        request.setPhone(phone);
        request.setAction(verifyCodeSettings.getAction());
        request.setLang(verifyCodeSettings.getLang());
        // A send interval of 0 counts as unset and is left off the request. For example, settings
        // with interval 30 copy 30 into the request, while 0 leaves the request's own value in
        // place.
        if (verifyCodeSettings.getSendInterval() != 0) {
            request.setSendInterval(verifyCodeSettings.getSendInterval());
        }
        return request;
    }

    /**
     * 请求邮箱验证码
     *
     * @param email              email
     * @param verifyCodeSettings verifyCodeSettings
     * @return e_2<VerifyCodeResult>
     */
    public e_2<VerifyCodeResult> requestEmailVerifyCode(String email, VerifyCodeSettings verifyCodeSettings) {
        // Email path: phone is passed as null, so only the email field identifies the recipient.
        return sendRequest(buildRequest(email, null, verifyCodeSettings));
    }

    /**
     * 请求手机验证码
     *
     * @param countryCode        国家码
     * @param phoneNumber        电话号码
     * @param verifyCodeSettings verifyCodeSettings
     * @return e_2<VerifyCodeResult>
     */
    public e_2<VerifyCodeResult> requestPhoneVerifyCode(String countryCode, String phoneNumber, VerifyCodeSettings verifyCodeSettings) {
        // Country code and number are combined by AuthUtils before sending; the email field stays
        // null.
        return sendRequest(buildRequest(null, AuthUtils.joinCountryCodeAndPhone(countryCode, phoneNumber), verifyCodeSettings));
    }

    /**
     * 请求邮箱验证码
     *
     * @param email              email
     * @param verifyCodeSettings verifyCodeSettings
     * @param callback           callback
     */
    public void requestEmailVerifyCode(String email, VerifyCodeSettings verifyCodeSettings,
                                       VerifyCodeSettings.OnVerifyCodeCallBack callback) {
        // buildRequest runs as the argument before dispatchResult, so null settings are reported
        // ahead of a null callback.
        dispatchResult(buildRequest(email, null, verifyCodeSettings), callback);
    }

    /**
     * 请求手机验证码
     *
     * @param countryCode        countryCode
     * @param phoneNumber        phoneNumber
     * @param verifyCodeSettings verifyCodeSettings
     * @param callback           callback
     */
    public void requestPhoneVerifyCode(String countryCode, String phoneNumber,
                                       VerifyCodeSettings verifyCodeSettings,
                                       VerifyCodeSettings.OnVerifyCodeCallBack callback) {
        // Same joined phone value as the returning variant, but the outcome goes to the callback
        // instead of being returned.
        dispatchResult(buildRequest(null, AuthUtils.joinCountryCodeAndPhone(countryCode, phoneNumber), verifyCodeSettings), callback);
    }
}
