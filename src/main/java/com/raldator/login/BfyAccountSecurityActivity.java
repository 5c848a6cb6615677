/*
 * Account screen that lets the user log in, log out or delete the account, and shows a masked form
 * of the saved phone number. Button visibility and the number are refreshed in onResume from
 * LoginManager.isLoggedIn and the "phoneNumber" preference. This way they follow a login or logout
 * made in another screen once this one returns to the front.
 */
package com.raldator.login;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;

import app.login.EmptyLoginCallback;
import app.login.FadeLayerAnim;
import app.login.LoginManager;

import per.goweii.anylayer.AnyLayer;

public class BfyAccountSecurityActivity extends BaseActivity {

    public String phoneNumber;

    @Override
    public int getLayout() {
        return R.layout.activity_bfy_account_security;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(findViewById(R.id.ivNotch)); // 设置沉浸式状态栏高度

        // All four buttons share one handler behind the app-wide fast-click check. Logging out
        // also removes the saved "phoneNumber" entry, after finishing the screen and showing the
        // toast.
        setClickListeners(new int[]{R.id.tvLoginOut, R.id.tvDelAccount, R.id.ivBack, R.id.tvLogin}, v -> {
            if (BaseActivity.isFastClick()) {
                return;
            }
            int id = v.getId();
            if (id == R.id.tvLoginOut) {
                LoginManager.getInstance().logout();
                finish();
                ToastUtils.showShort("退出成功");
                PreferenceUtil.remove("phoneNumber");
            }
            if (id == R.id.tvDelAccount) {
                // 注销账号
                int layoutId = R.layout.dialog_bfy_account_security;
                // The confirmation dialog cannot be closed by tapping outside or by the back key.
                // tvBack only dismisses it, while tvSure dismisses it and asks LoginManager to
                // cancel the account.
                AnyLayer.with(this).contentView(layoutId).cancelableOnTouchOutside(false)
                        .cancelableOnClickKeyBack(false).gravity(Gravity.CENTER)
                        .contentAnim(new FadeLayerAnim()).onClickToDismiss(R.id.tvBack)
                        .onClickToDismiss(R.id.tvSure, (layer, v1) ->
                                LoginManager.getInstance().onAccountCancel(this)).show();
            }
            if (id == R.id.ivBack) {
                finish();
            }
            if (id == R.id.tvLogin) {
                LoginManager.getInstance().login(this, new EmptyLoginCallback());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 显示登录、退出登录、注销账号按钮
        if (LoginManager.getInstance().isLoggedIn()) {
            findViewById(R.id.tvLogin).setVisibility(View.GONE);
            findViewById(R.id.tvLoginOut).setVisibility(View.VISIBLE);
            findViewById(R.id.tvDelAccount).setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.tvLoginOut).setVisibility(View.GONE);
            findViewById(R.id.tvDelAccount).setVisibility(View.GONE);
        }

        //手机号码
        TextView tvPhoneNum = findViewById(R.id.tvPhoneNum);
        phoneNumber = PreferenceUtil.getString("phoneNumber", "");
        // The number is shown only while logged in and when one is saved. The middle is masked by
        // keeping the first three and last four characters, so "12345678901" becomes
        // "123****8901".
        if (!phoneNumber.equals("") && LoginManager.getInstance().isLoggedIn()) {
            phoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
            tvPhoneNum.setText(phoneNumber);
        }
    }

}
