/*
 * Ends a first-time login after LoginCheckCallback's upsert of the new record: it closes the zone,
 * reports onLoginSuccess(true) for a new user, shows the success toast and finishes the activity.
 * Both outcomes run these same steps, so the login completes whether or not the record was saved.
 */
package app.login;

import android.app.Activity;
import android.util.Log;

import com.raldator.login.UserInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.agconnect.cloud.database.CloudDBZone;

import app.login.callback.LoginCallback;

public class LoginSuccessCallback implements UserActionCallback {
    public final LoginCheckCallback parent;
    public final CloudDBZone zone;
    public final LoginCallback callback;
    public final Activity activity;

    public LoginSuccessCallback(LoginCheckCallback parent, CloudDBZone zone, LoginCallback callback, Activity activity) {
        this.parent = parent;
        this.zone = zone;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfo user) {
        Log.d("hyh1", "登录成功");
        parent.userManager.closeZone(zone);
        callback.onLoginSuccess(true);
        ToastUtils.showShort("登录成功");
        activity.finish();
    }

    @Override
    public void onFailure() {
        parent.userManager.closeZone(zone);
        callback.onLoginSuccess(true);
        ToastUtils.showShort("登录成功");
        activity.finish();
    }
}
