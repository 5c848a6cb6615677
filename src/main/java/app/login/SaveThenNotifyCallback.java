/*
 * Wraps a caller's UserActionCallback for the delete started by deleteCurrentUser. Success stores
 * the passed user as the cached record before notifying, failure only notifies, and both then
 * close the zone after the caller has been told.
 */
package app.login;

import com.raldator.login.UserInfo;
import com.huawei.agconnect.cloud.database.CloudDBZone;

public class SaveThenNotifyCallback implements UserActionCallback {
    public final CloudUserManager userManager;
    public final UserActionCallback next;
    public final CloudDBZone zone;

    public SaveThenNotifyCallback(CloudUserManager userManager, UserActionCallback next, CloudDBZone zone) {
        this.userManager = userManager;
        this.next = next;
        this.zone = zone;
    }

    @Override
    public void onSuccess(UserInfo user) {
        CloudUserManager.getInstance().userInfo = user;
        next.onSuccess(user);
        userManager.closeZone(zone);
    }

    @Override
    public void onFailure() {
        next.onFailure();
        userManager.closeZone(zone);
    }
}
