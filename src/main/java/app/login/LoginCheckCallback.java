/*
 * Finishes the login begun by CloudUserManager.login once the user lookup returns. A found record
 * is cached, the zone closed, the activity finished and loginCallback told it is an existing user.
 * No record fetches a server time, builds a new record dated from it and upserts it on the UI
 * thread, handing the outcome to LoginSuccessCallback. A failed lookup closes the zone, shows a
 * network error and calls onCancel.
 */
package app.login;

import android.app.Activity;
import android.util.Log;

import com.raldator.login.UserInfo;
import com.raldator.zh.bafenyilib.request.BFYRequest;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.agconnect.cloud.database.CloudDBZone;

import app.login.callback.LoginCallback;

import java.util.Date;

public class LoginCheckCallback implements UserInfoCallback {
    public final CloudUserManager userManager;
    public final CloudDBZone zone;
    public final Activity activity;
    public final LoginCallback callback;

    public LoginCheckCallback(CloudUserManager userManager, CloudDBZone zone, Activity activity, LoginCallback callback) {
        this.userManager = userManager;
        this.zone = zone;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        if (userInfo != null) {
            Log.d("hyh1", "userInfo != null");
            CloudUserManager.getInstance().userInfo = userInfo;
            userManager.closeZone(zone);
            ToastUtils.showShort("登录成功");
            activity.finish();
            callback.onLoginSuccess(false);
            return;
        }

        // Server time comes in seconds, hence the factor of 1000; e.g. a timestamp of 100 becomes
        // Date(100000). If the request fails, the device clock is used instead.
        BFYRequest.getTimeStamp((onResult, timeStamp) -> {
            Log.i("Bfy-account", "onSuccess: " + onResult + "sss" + timeStamp);
            CloudUserManager.getInstance().userInfo = new UserInfo();
            CloudUserManager.getInstance().userInfo.setUid(AccountManager.getInstance().getUid2());
            if (onResult) {
                CloudUserManager.getInstance().userInfo.setCreateDate(new Date(Long.parseLong(timeStamp) * 1000));
            } else {
                CloudUserManager.getInstance().userInfo.setCreateDate(new Date());
            }
            // upsertUserInfo creates a Handler on the current thread, which needs a Looper, so the
            // call is moved to the activity's UI thread.
            this.activity.runOnUiThread(() -> {
                Log.d("hyh1", "getUid" + CloudUserManager.getInstance().userInfo.getUid());
                Log.d("hyh1", "getCreateDate" + CloudUserManager.getInstance().userInfo.getCreateDate());
                Log.d("hyh1", "getGoodCodes" + CloudUserManager.getInstance().userInfo.getGoodCodes());
                Log.d("hyh1", "getVipDeadline" + CloudUserManager.getInstance().userInfo.getTokenNum());
                Log.d("hyh1", "getVipDeadline" + CloudUserManager.getInstance().userInfo.getVipEndTime());
                this.userManager.upsertUserInfo(CloudUserManager.getInstance().userInfo, zone, new LoginSuccessCallback(LoginCheckCallback.this, this.zone, this.callback, this.activity));
            });
        });
    }

    /**
     * A failed lookup (or a zone that did not open) closes the zone and ends the login unfinished.
     */
    @Override
    public void onFailure() {
        userManager.closeZone(zone);
        ToastUtils.showShort("登录失败，请检查网络");
        callback.onCancel();
    }
}
