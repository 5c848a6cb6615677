// Stand-in for Huawei AppGallery Connect auth (com.huawei.agconnect.auth): a new user by email;
// verifyEmailUser gives 0 or the code of the first missing part.
package com.huawei.agconnect.auth;

import android.text.TextUtils;

public class EmailUser {
    /**
     * Nothing here sets these fields, unlike EmailUser.Builder in the public class, so they stay
     * null.
     */
    private String email;
    private String password;
    private String verifyCode;

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public int verifyEmailUser(boolean needPassword) {
        if (TextUtils.isEmpty(email)) {
            return 203817223;
        }
        if (needPassword && TextUtils.isEmpty(password)) {
            return 203818068;
        }
        return TextUtils.isEmpty(verifyCode) ? 6 : 0;
    }
}
