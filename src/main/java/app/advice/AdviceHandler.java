/*
 * Login callback for the advice screen: when login succeeds it applies VIP on the fragment, sets
 * goodCodes to a value built from the current server time, copies the fragment's VIP end time onto
 * the current user, and saves that user to the cloud. Only after the save succeeds is forceLogin
 * cleared, the VIP dialog closed and ChatActivity opened. A failed save is only logged, and a
 * cancelled login does nothing.
 */
package app.advice;

import android.content.Intent;
import android.util.Log;

import com.raldator.login.UserInfo;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.ChatActivity;
import com.client.chat.main.fragment.AdviceFragment;

import app.login.CloudUserManager;
import app.login.UserActionCallback;
import app.login.callback.LoginCallback;
import app.util.AppUtils;

public class AdviceHandler implements LoginCallback {

    public final AdviceFragment fragment;

    public AdviceHandler(AdviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginSuccess(boolean isNewUser) {
        AdviceFragment.applyVip(fragment);
        CloudUserManager.getInstance().getCurrentUserInfo().setGoodCodes(AppUtils.getServerTime() + "-" + "000000");
        CloudUserManager.getInstance().getCurrentUserInfo().setVipEndTime(AdviceFragment.getVipEndTime(fragment));
        CloudUserManager.getInstance().upsertCurrentUser(new UserActionCallback() {
            @Override
            public void onSuccess(UserInfo info) {
                PreferenceUtil.put("forceLogin", false);
                fragment.vipDialog.dismiss();
                fragment.startActivity(new Intent(fragment.requireActivity(), ChatActivity.class));
            }

            @Override
            public void onFailure() {
                Log.e("TAG", "onFailed: failed");
            }
        });
    }

    @Override
    public void onCancel() {

    }
}
