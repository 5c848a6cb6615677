package app.login;

import com.raldator.login.UserInfo;
import com.huawei.agconnect.cloud.database.CloudDBZone;

import java.util.Date;

/**
 * Startup check: adopts the stored record, or creates one for a signed-in user who has none.
 * Closes the zone on every path.
 */
public class CheckUserCallback implements UserInfoCallback {
    public final CloudUserManager userManager;
    public final CloudDBZone zone;

    public CheckUserCallback(CloudUserManager userManager, CloudDBZone zone) {
        this.userManager = userManager;
        this.zone = zone;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        if (userInfo != null) {
            CloudUserManager.setUserInfo(CloudUserManager.getInstance(), userInfo);
            CloudUserManager.closeZone(userManager, zone);
            return;
        }

        // No stored record: build a fresh one with the current uid and local time as creation
        // date, then save it.
        CloudUserManager.setUserInfo(CloudUserManager.getInstance(), new UserInfo());
        CloudUserManager.getUserInfo(CloudUserManager.getInstance()).setUid(AccountManager.getInstance().getUid2());
        CloudUserManager.getUserInfo(CloudUserManager.getInstance()).setCreateDate(new Date());
        CloudUserManager.upsertUser(userManager, CloudUserManager.getUserInfo(CloudUserManager.getInstance()), zone, new UserActionCallback() {
            @Override
            public void onSuccess(UserInfo user) {
                CloudUserManager.closeZone(userManager, zone);
            }

            @Override
            public void onFailure() {
                CloudUserManager.closeZone(userManager, zone);
            }
        });
    }

    @Override
    public void onFailure() {
        CloudUserManager.closeZone(userManager, zone);
    }
}
