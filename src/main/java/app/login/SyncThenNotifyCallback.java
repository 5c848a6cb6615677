/*
 * Wraps a caller's UserActionCallback for the upsert started by upsertCurrentUser. Success caches
 * the saved user in CloudUserManager before passing it on, failure passes straight on, and the
 * zone is closed after the caller has been notified in both cases.
 */
package app.login;

import com.raldator.login.UserInfo;
import com.huawei.agconnect.cloud.database.CloudDBZone;

public class SyncThenNotifyCallback implements UserActionCallback {

    public final CloudUserManager userManager;
    public final UserActionCallback next;
    public final CloudDBZone zone;

    public SyncThenNotifyCallback(CloudUserManager userManager, UserActionCallback next, CloudDBZone zone) {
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
