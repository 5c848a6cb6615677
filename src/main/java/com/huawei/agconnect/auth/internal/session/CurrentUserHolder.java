/*
 * Holds the signed-in user for one app instance and keeps it in encrypted shared preferences under
 * a key that ends with the instance identifier. The constructor loads that entry, and for the
 * default instance it moves a user stored under the plain "CurrentUser" key over to the suffixed
 * key. setCurrentUser writes or removes the stored entry through UserPersistence.
 * updateCurrentUser does the same, then passes the new token string to TokenManager so listeners
 * learn of the change.
 */
package com.huawei.agconnect.auth.internal.session;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.internal.user.AGConnectDefaultUser;
import com.huawei.agconnect.common.api.AgcCrypto;
import com.huawei.agconnect.core.service.auth.TokenSnapshot;
import com.huawei.agconnect.datastore.annotation.SharedPreference;
import com.huawei.agconnect.datastore.core.SharedPrefUtil;

public class CurrentUserHolder {
    public final AGConnectInstance appInstance;

    public final String appIdentifier;

    @SharedPreference(fileName = "com.huawei.agconnect.auth",
            key = "CurrentUser", crypto = AgcCrypto.class, isDynamic = true)
    public AGConnectDefaultUser currentUser;

    public CurrentUserHolder(AGConnectInstance appInstance) {
        this.appInstance = appInstance;
        // The identifier forms the storage key suffix: "CurrentUser_" followed by it, so each
        // instance reads its own entry.
        appIdentifier = appInstance.getOptions().getIdentifier();
        currentUser = SharedPrefUtil.getInstance()
                .get("com.huawei.agconnect.auth",
                        "CurrentUser_" + appIdentifier, AGConnectDefaultUser.class, null, AgcCrypto.class);
        if (currentUser != null) {
            // The loaded user is bound to this holder's instance.
            currentUser.setAgcInstance(appInstance);
        }

        // For the default instance, move a user saved under the unsuffixed key to the per-instance key
        if (appInstance == AGConnectInstance.getInstance("DEFAULT_INSTANCE")) {
            if (currentUser == null) {
                AGConnectDefaultUser user =
                        SharedPrefUtil.getInstance().get("com.huawei.agconnect.auth",
                                "CurrentUser", AGConnectDefaultUser.class, null, AgcCrypto.class);
                if (user != null) {
                    // Saves under the suffixed key before the plain key is removed; once removed,
                    // later constructions find nothing to move.
                    setCurrentUser(user);
                    SharedPrefUtil.getInstance().remove("com.huawei.agconnect.auth", "CurrentUser");
                }
            }
        }
    }

    public AGConnectDefaultUser getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(AGConnectDefaultUser currentUser) {
        // Set before saving, because UserPersistence reads the user back through getCurrentUser.
        this.currentUser = currentUser;
        if (currentUser == null) {
            UserPersistence.getInstance().removeUser(appIdentifier);
        } else {
            UserPersistence.getInstance().saveUser(this, appIdentifier);
            this.currentUser.setAgcInstance(appInstance);
        }
    }

    public void updateCurrentUser(AGConnectDefaultUser currentUser,
                                    TokenSnapshot.State state) {
        setCurrentUser(currentUser);

        // A cleared user gives a null token, which TokenManager reports as a change unless its
        // stored token is already null.
        String token = null;
        if (currentUser != null) {
            token = currentUser.getTokenString();
        }

        TokenManager.getInstance().updateToken(state, token);
    }
}
