/*
 * Lazily built singleton that writes or deletes the current user in encrypted shared preferences,
 * under the key "CurrentUser_" plus the app identifier. saveUser stores whatever the holder's
 * getCurrentUser returns, so the holder's field must be set before saveUser is called.
 */
package com.huawei.agconnect.auth.internal.session;

import com.huawei.agconnect.auth.internal.user.AGConnectDefaultUser;
import com.huawei.agconnect.common.api.AgcCrypto;
import com.huawei.agconnect.datastore.core.SharedPrefUtil;

public class UserPersistence {
    public static UserPersistence instance;

    public SharedPrefUtil prefUtil;

    public UserPersistence() {
        prefUtil = SharedPrefUtil.getInstance();
    }

    /**
     * Synchronized, so threads that ask at the same moment still share one instance.
     */
    public static synchronized UserPersistence getInstance() {
        if (instance == null) {
            instance = new UserPersistence();
        }
        return instance;
    }

    public void saveUser(CurrentUserHolder holder, String appIdentifier) {
        // A null holder or a null identifier skips the write without any error.
        if (holder != null && appIdentifier != null) {
            prefUtil.put("com.huawei.agconnect.auth",
                    "CurrentUser_" + appIdentifier, AGConnectDefaultUser.class, holder.getCurrentUser(), AgcCrypto.class);
        }
    }

    public void removeUser(String appIdentifier) {
        // The key is built by string concatenation, so a null identifier gives "CurrentUser_null".
        prefUtil.remove("com.huawei.agconnect.auth", "CurrentUser_" + appIdentifier);
    }
}
