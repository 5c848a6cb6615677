// Stand-in for Huawei AppGallery Connect auth (com.huawei.agconnect.auth): a sign-in error with the
// service's code or a local one.
package com.huawei.agconnect.auth;

import com.huawei.agconnect.auth.internal.response.BaseResponse;

public class AGCAuthException extends Exception {
    private final int code;

    public AGCAuthException(String message, int code) {
        super(message);
        this.code = code;
    }

    public AGCAuthException(BaseResponse response) {
        this(response.getRet() == null ? "no answer" : response.getRet().getMsg(),
                response.getRet() == null ? -1 : response.getRet().getCode());
    }

    public int getCode() {
        return code;
    }

    /** The messages of the local codes the checks here give. */
    public static String getMsgByCode(int code) {
        switch (code) {
            case 2:
                return "null user";
            case 6:
            case 7:
                return "verify code can not be null or empty";
            case 203817223:
                return "email can not be null or empty";
            case 203818068:
                return "password can not be null or empty";
            default:
                return "auth error " + code;
        }
    }
}
