package app.main.core.base;

import android.content.Intent;
import android.util.Log;

import com.raldator.login.UserInfo;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.ChatActivity;
import com.vr9.cv62.tvl.PayActivity;

import app.login.UserActionCallback;
import app.util.PrintState;

/**
 * Ends the purchase of a logged-in user once the record is saved, as PayActivity.loginForVip ends
 * it for a user who had to log in first.
 */
public class PayUpdateCallback implements UserActionCallback {
    public final PayActivity activity;

    public PayUpdateCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        // Clears forceLogin now that the purchase's record is saved.
        PreferenceUtil.put("forceLogin", false);
        activity.dialog.dismiss();
        PrintState.isFirstLaunch = true;
        activity.finish();
        // The chat is opened only when the splash has not been shown; otherwise finishing returns
        // to the screen below.
        if (!PrintState.isSplashShown) {
            activity.startActivity(new Intent(activity, ChatActivity.class));
        }
    }

    @Override
    public void onFailure() {
        // On failure the dialog stays up and the activity stays open.
        Log.e("TAG", "onFailed: failed");
    }
}
