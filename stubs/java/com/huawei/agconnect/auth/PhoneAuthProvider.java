// Stand-in for Huawei AppGallery Connect auth (com.huawei.agconnect.auth): makes phone credentials.
package com.huawei.agconnect.auth;

import com.huawei.agconnect.auth.internal.credential.HashedAccountCredential;

public class PhoneAuthProvider {
    public static AGConnectAuthCredential credentialWithVerifyCode(String countryCode, String phoneNumber,
                                                                   String password, String verifyCode) {
        return new HashedAccountCredential(countryCode, phoneNumber, password, verifyCode);
    }
}
