/*
 * Reply carrying a user's profile: display name, email, phone and photo strings, two int flags and
 * a nested metadata object with create and last sign-in times. Each field is filled from the reply
 * key named in its annotation, and the class offers getters only.
 */
package com.huawei.agconnect.auth.internal.response;

import com.huawei.agconnect.auth.AGConnectUserExtra;
import com.huawei.agconnect.https.annotation.Result;

public class UserDetailResponse extends BaseResponse {
    @Result("displayName")
    public String displayName;

    @Result("email")
    public String email;

    /**
     * An int, not a boolean; the code here gives no meaning to its values, so callers decide which
     * count as verified.
     */
    @Result("emailVerified")
    public int emailVerified;

    @Result("passwordSetted")
    public int passwordSetted;

    @Result("phone")
    public String phone;

    @Result("photoUrl")
    public String photoUrl;

    /**
     * The field name differs from its reply key "userMetaData"; the annotation, not the field
     * name, binds it.
     */
    @Result("userMetaData")
    public UserMetaData userExtra;

    /**
     * Holds two time strings and exposes them through AGConnectUserExtra, so callers can read the
     * metadata through that interface.
     */
    public static class UserMetaData implements AGConnectUserExtra {
        public String createTime;
        public String lastSignInTime;

        @Override
        public String getCreateTime() {
            return createTime;
        }

        @Override
        public String getLastSignInTime() {
            return lastSignInTime;
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public int getEmailVerified() {
        return emailVerified;
    }

    public int getPasswordSetted() {
        return passwordSetted;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public UserMetaData getUserExtra() {
        return userExtra;
    }
}
