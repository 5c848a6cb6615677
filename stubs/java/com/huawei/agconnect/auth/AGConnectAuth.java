// Stand-in for Huawei AppGallery Connect auth (com.huawei.agconnect.auth): the sign-in API. Each
// instance has one AGConnectAuthImpl, which does the work.
package com.huawei.agconnect.auth;

import android.app.Activity;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.internal.AGConnectAuthImpl;
import com.huawei.agconnect.core.service.auth.OnTokenListener;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import g.g.b.a.e_2;

public abstract class AGConnectAuth {
    private static final Map<AGConnectInstance, AGConnectAuth> INSTANCES = new WeakHashMap<>();

    public static AGConnectAuth getInstance() {
        return getInstance(AGConnectInstance.getInstance());
    }

    public static synchronized AGConnectAuth getInstance(AGConnectInstance instance) {
        AGConnectAuth auth = INSTANCES.get(instance);
        if (auth == null) {
            auth = new AGConnectAuthImpl(instance.getContext(), instance);
            INSTANCES.put(instance, auth);
        }
        return auth;
    }

    public abstract List<Integer> getSupportedAuthList();

    public abstract e_2<VerifyCodeResult> requestVerifyCode(String email, VerifyCodeSettings settings);

    public abstract e_2<VerifyCodeResult> requestVerifyCode(String countryCode, String phoneNumber,
                                                            VerifyCodeSettings settings);

    public abstract e_2<Void> resetPassword(String email, String newPassword, String verifyCode);

    public abstract e_2<Void> resetPassword(String countryCode, String phoneNumber, String newPassword,
                                            String verifyCode);

    public abstract e_2<SignInResult> createUser(EmailUser user);

    public abstract e_2<SignInResult> createUser(PhoneUser user);

    public abstract e_2<SignInResult> signIn(AGConnectAuthCredential credential);

    public abstract e_2<SignInResult> signIn(Activity activity, int provider);

    public abstract e_2<SignInResult> signInAnonymously();

    public abstract void addTokenListener(OnTokenListener listener);

    public abstract void removeTokenListener(OnTokenListener listener);

    public abstract AGConnectUser getCurrentUser();

    public abstract boolean isAutoCollectionAAID();

    public abstract void setAutoCollectionAAID(boolean autoCollection);

    public abstract void signOut();

    public abstract e_2<Void> deleteUser();
}
