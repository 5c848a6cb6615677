/*
 * Concrete login manager that builds the AGConnect app instance and auth on the China route, and
 * signs out a session whose stored login time is more than 60 days old. It then starts the cloud
 * user store. After a sign-in, control passes to CloudUserManager.login, which loads or creates
 * the user record and reports to the saved loginCallback. Account deletion removes that record
 * before signing out and closing the activity.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.raldator.login.UserInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.agconnect.AGCRoutePolicy;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.huawei.agconnect.auth.AGConnectAuth;

import com.blankj.utilcode.util.SPUtils;

import java.util.Date;

public class AccountManager extends LoginManager {
    /**
     * Lazily fills the static field inherited from LoginManager, so LoginManager.getInstance
     * returns null until this has run once.
     */
    public synchronized static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return (AccountManager) instance;
    }

    @Override
    public void navigateAfterLogin(Activity activity) {
        CloudUserManager.getInstance().login(activity, loginCallback);
    }

    @Override
    public void onAccountCancel(Activity activity) {
        CloudUserManager.getInstance().deleteCurrentUser(new UserActionCallback() {
            @Override
            public void onSuccess(UserInfo user) {
                // logout and finish run only after the cloud record is deleted; on failure the
                // user stays signed in and the screen stays open.
                logout();
                activity.finish();
                ToastUtils.showShort("注销成功");
            }

            @Override
            public void onFailure() {
                ToastUtils.showShort("注销失败,请联系管理员");
            }
        });
    }

    public void initialize(Context context) {
        // LoginManager's login and signInWithPhone stop early until this flag is set.
        initialized = true;
         appInstance = AGConnectInstance.buildInstance(new AGConnectOptionsBuilder()
                .setRoutePolicy(AGCRoutePolicy.CHINA)
                .build(context));

        auth = AGConnectAuth.getInstance(appInstance);

        Log.i("Bfy-login", "initialize: "+ new Date().getTime());
        // 0 means no login time was saved, and the check below skips it so a first start is never
        // signed out; e.g. a login 61 days ago is 5,270,400 seconds, above the 5,184,000 limit.
        long loginDate = SPUtils.getInstance().getLong("UserLoginDate", 0L);
        Log.i("Bfy-login", "initialize: "+ loginDate);
        // sign out when the last login is more than 60 days ago
        if ((new Date().getTime()-loginDate)/1000 >60*24*3600 && loginDate != 0) {
            // Resetting to 0 stops the check from firing again before the next login stores a new
            // time.
            SPUtils.getInstance().put("UserLoginDate", 0L);
            auth.signOut();
        }
        CloudUserManager.getInstance().initialize(context);
    }
}
