/*
 * Result holder that maps user profile results, such as ids, contact details, display name, photo
 * address and provider, onto fields with matching getters and setters.
 */
package com.huawei.agconnect.auth.internal.service.response;

import com.huawei.agconnect.https.annotation.Result;

public class UserInfoResponse {

    @Result("openId")
    public String openId;

    @Result("email")
    public String email;

    @Result("phone")
    public String phone;

    @Result("photoUrl")
    public String photoUrl;

    @Result("displayName")
    public String displayName;

    /**
     * Kept as the int received rather than a boolean; passwordSetted is held the same way.
     */
    @Result("emailVerified")
    public int emailVerified;

    /**
     * uid and openId are separate results mapped to separate fields.
     */
    @Result("uid")
    public String uid;

    @Result("provider")
    public int provider;

    @Result("passwordSetted")
    public int passwordSetted;


    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public int getEmailVerified() {
        return emailVerified;
    }

    public String getOpenId() {
        return openId;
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

    public int getProvider() {
        return provider;
    }

    public String getUid() {
        return uid;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVerified(int emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPasswordSetted(int passwordSetted) {
        this.passwordSetted = passwordSetted;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
