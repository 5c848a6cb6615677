// Stand-in for Huawei AppGallery Connect auth (com.huawei.agconnect.auth): a new user by phone;
// verifyPhoneUser gives 0 or the code of the first missing part.
package com.huawei.agconnect.auth;

import android.text.TextUtils;

public class PhoneUser {
    /**
     * Nothing here sets these fields, unlike PhoneUser.Builder in the public class, so they stay
     * null.
     */
    private String phone;
    private String password;
    private String verifyCode;

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public int verifyPhoneUser(boolean needPassword) {
        if (needPassword && TextUtils.isEmpty(password)) {
            return 203818068;
        }
        return TextUtils.isEmpty(verifyCode) ? 7 : 0;
    }
}
