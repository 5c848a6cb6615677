// Stand-in for Huawei AppGallery Connect auth internals (com.huawei.agconnect.auth.internal): the
// signed-in user as the service described it, with its tokens. It is stored as JSON, so the link to
// its instance is not kept and is set again after loading.
package com.huawei.agconnect.auth.internal.user;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.AGConnectUser;
import com.huawei.agconnect.auth.TokenResult;
import com.huawei.agconnect.auth.internal.TokenChangeEvent;
import com.huawei.agconnect.auth.internal.response.SignInResponse;
import com.huawei.agconnect.auth.internal.service.response.TokenResponse;
import com.huawei.agconnect.auth.internal.service.response.UserInfoResponse;

import java.util.List;
import java.util.Map;

import g.g.b.a.e_2;
import g.g.b.a.f_2;

public class AGConnectDefaultUser implements AGConnectUser {
    private String uid;
    private String email;
    private String phone;
    private boolean anonymous;
    private int providerId;
    private int passwordSetted;
    private List<Map<String, String>> providers;
    private String accessToken;
    private long accessTokenValidPeriod;
    private String refreshToken;
    private transient AGConnectInstance agcInstance;

    public static AGConnectDefaultUser fromResponse(SignInResponse response, AGConnectAuthCredential credential) {
        return new Builder()
                .setUserInfo(response.getUserInfo())
                .setAccessToken(response.getAccessToken())
                .setRefreshToken(response.getRefreshToken())
                .setProviderId(credential.getProvider())
                .setProviders(response.getProviders())
                .build();
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public boolean isAnonymous() {
        return anonymous;
    }

    @Override
    public int getPasswordSetted() {
        return passwordSetted;
    }

    public void setPasswordSetted(boolean passwordSetted) {
        this.passwordSetted = passwordSetted ? 1 : 0;
    }

    /** The token held now; the service here issues no refreshed one. */
    @Override
    public e_2<TokenResult> getToken(boolean forceRefresh) {
        // forceRefresh is ignored in this stub, unlike the library, which asks the service for a
        // new access token when it is true.
        f_2<TokenResult> source = new f_2<>();
        source.setResult(new TokenChangeEvent(accessTokenValidPeriod, 0, 0, accessToken));
        return source.a();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenString() {
        return accessToken;
    }

    public void setAgcInstance(AGConnectInstance agcInstance) {
        this.agcInstance = agcInstance;
    }

    public static class Builder {
        private final AGConnectDefaultUser user = new AGConnectDefaultUser();

        public Builder setUserInfo(UserInfoResponse info) {
            if (info != null) {
                user.uid = info.getUid();
                user.email = info.getEmail();
                user.phone = info.getPhone();
                user.passwordSetted = info.getPasswordSetted();
            }
            return this;
        }

        public Builder setUid(String uid) {
            user.uid = uid;
            return this;
        }

        public Builder setEmail(String email) {
            user.email = email;
            return this;
        }

        public Builder setPhone(String phone) {
            user.phone = phone;
            return this;
        }

        public Builder setAnonymous(boolean anonymous) {
            user.anonymous = anonymous;
            return this;
        }

        public Builder setProviderId(int providerId) {
            user.providerId = providerId;
            return this;
        }

        public Builder setProviders(List<Map<String, String>> providers) {
            user.providers = providers;
            return this;
        }

        public Builder setAccessToken(TokenResponse token) {
            if (token != null) {
                user.accessToken = token.getToken();
                user.accessTokenValidPeriod = token.getValidPeriod();
            }
            return this;
        }

        public Builder setRefreshToken(TokenResponse token) {
            if (token != null) {
                user.refreshToken = token.getToken();
            }
            return this;
        }

        public AGConnectDefaultUser build() {
            return user;
        }
    }
}
