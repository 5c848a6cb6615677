/*
 * Handles the startup user lookup begun by CloudUserManager.initialize. A found record becomes the
 * shared userInfo; no record creates one with the signed-in uid and the current date and upserts
 * it. Every path ends by closing the zone it was given.
 */
package app.login;

import com.raldator.login.UserInfo;
import com.huawei.agconnect.cloud.database.CloudDBZone;

import java.util.Date;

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
            CloudUserManager.getInstance().userInfo = userInfo;
            userManager.closeZone(zone);
            return;
        }

        // A null result means the query found no row for this uid.
        CloudUserManager.getInstance().userInfo = new UserInfo();
        CloudUserManager.getInstance().userInfo.setUid(AccountManager.getInstance().getUid2());
        CloudUserManager.getInstance().userInfo.setCreateDate(new Date());
        userManager.upsertUserInfo(CloudUserManager.getInstance().userInfo, zone, new UserActionCallback() {
            @Override
            public void onSuccess(UserInfo user) {
                userManager.closeZone(zone);
            }

            @Override
            public void onFailure() {
                userManager.closeZone(zone);
            }
        });
    }

    @Override
    public void onFailure() {
        userManager.closeZone(zone);
    }
}
