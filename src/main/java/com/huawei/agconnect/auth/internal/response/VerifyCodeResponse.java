package com.huawei.agconnect.auth.internal.response;

/**
 * Verify-code returns only a status.
 */
public class VerifyCodeResponse extends BaseResponse {
}
