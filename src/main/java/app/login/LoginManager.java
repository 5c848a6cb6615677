/*
 * Base of a phone-number login flow built on AGConnect auth, kept as one shared instance in the
 * static field that subclasses fill. login either continues an existing session through
 * navigateAfterLogin or opens the verify-code screen; a successful signInWithPhone stores the
 * phone number and also reaches navigateAfterLogin. auth and appInstance are set by the subclass's
 * initialize, and both entry points stop when initialized is false. A modal loading layer covers
 * the screen while each network request runs.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raldator.login.BfyLoginGetVerifyCodeActivity;
import com.raldator.login.R;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.AGCAuthException;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.PhoneAuthProvider;
import com.huawei.agconnect.auth.SignInResult;
import com.huawei.agconnect.auth.VerifyCodeResult;
import com.huawei.agconnect.auth.VerifyCodeSettings;

import app.login.callback.LoginCallback;
import app.login.callback.VerifyCodeCallback;
import com.blankj.utilcode.util.SPUtils;
import g.g.b.a.c_2;
import g.g.b.a.d_2;
import g.g.b.a.e_2;
import g.g.b.a.g_2;

import java.util.Locale;

import per.goweii.anylayer.AnyLayer;

public abstract class LoginManager {
    public static LoginManager instance = null;
    public AGConnectAuth auth;
    /**
     * Result target for the whole flow; login always replaces it, signInWithPhone only when given
     * a non-null callback, so a null there keeps the earlier one.
     */
    public LoginCallback loginCallback;
    public AGConnectInstance appInstance;
    public AnyLayer loadingLayer;
    public boolean initialized = false;

    public synchronized static LoginManager getInstance() {
        return instance;
    }

    public void login(BFYBaseActivity activity, LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        if (isLoggedIn()) {
            // Without initialize the flow stops after a log line and loginCallback is never
            // called.
            if (!initialized){
                Log.i("Bfy-login", "账号模块未初始化********请在application中调用initialize方法");
                return;
            }
            navigateAfterLogin(activity);
        } else {
            Intent intent = new Intent(activity, BfyLoginGetVerifyCodeActivity.class);
            activity.startActivity(intent);
        }
    }

    public void logout() {
        if (isLoggedIn()) {
            auth.signOut();
        }
    }

    public boolean isLoggedIn() {
        return auth != null && auth.getCurrentUser() != null;
    }

    /**
     * With no one signed in this shows a toast and returns an empty string, so queries and upserts
     * that use it then match or write an empty uid.
     */
    public String getUid2() {
        if (auth != null && auth.getCurrentUser() != null) {
            return auth.getCurrentUser().getUid();
        } else {
            ToastUtils.showShort("未登录");
            return "";
        }
    }

    public void requestVerifyCode(Context context, String phoneNumber, @NonNull VerifyCodeCallback callback) {
        showLoading(context, "");
        // Sets a 60-second resend interval; the code is requested for country code 86 below.
        VerifyCodeSettings settings = new VerifyCodeSettings
                .Builder()
                .action(1001)
                .sendInterval(60)
                .locale(Locale.CHINA)
                .build();
        Log.e("ascfasc", "getVerifyCodeForLogin: " + (auth == null));

        e_2<VerifyCodeResult> task = auth.requestVerifyCode("86", phoneNumber, settings);
        task.a(g_2.c(), (d_2<VerifyCodeResult>) verifyCodeResult -> {
            dismissLoading();
            ToastUtils.showShort("验证码已发送，请注意查收。");
            callback.onSuccess();
        });
        // On failure only the loading layer and a toast react; callback has no failure method and
        // is not called.
        task.a(g_2.c(), (c_2) e -> {
            dismissLoading();
            ToastUtils.showShort("验证码发送失败，请检查网络。");
        });
    }

    public void signInWithPhone(Activity activity, String phoneNumber, String verifyCode, LoginCallback callback) {
        if (callback != null) {
            loginCallback = callback;
        }
        showLoading(activity, "");

        // Builds the credential from country code 86, the number, an empty password and the code
        // the user typed.
        AGConnectAuthCredential credential = PhoneAuthProvider.credentialWithVerifyCode("86", phoneNumber, "", verifyCode);
        e_2<SignInResult> task = auth.signIn(credential);
        task.a((d_2<SignInResult>) signInResult -> {
            dismissLoading();
            // A successful sign-in is still dropped here if initialize never ran, while the auth
            // session stays signed in.
            if (!initialized){
                Log.i("Bfy-login", "账号模块未初始化********请在application中调用initialize方法");
                return;
            }
            SPUtils.getInstance().put("userPhoneNum", phoneNumber);

            navigateAfterLogin(activity);
        });
        task.a((c_2) e -> {
            dismissLoading();
            // Failures are cast to AGCAuthException; code 203818129 shows the wrong-code toast and
            // any other code the network toast.
            if (((AGCAuthException) e).getCode() == 203818129) {
                ToastUtils.showShort("验证码输入有误");
            } else {
                ToastUtils.showShort("登录失败，请检查网络");
            }
        });
    }


    public abstract void navigateAfterLogin(Activity activity);

    public void showLoading(Context context, String text) {
        // Each call builds a new layer and overwrites loadingLayer, so dismissLoading reaches only
        // the latest one; touches outside and the back key cannot close it.
        loadingLayer = AnyLayer.with(context)
                .contentView(R.layout.bfylogin_dialog_loading)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(0x4D000000)
                .bindData(layer -> {
                    TextView textView = layer.getView(R.id.tv_text);
                    // An empty text keeps the layout's default label; text must not be null.
                    if (!text.equals("")) {
                        textView.setText(text);
                    }
                    ImageView ivLoading = layer.getView(R.id.ivLoading);
                    // A linear, endlessly restarting one-second full turn about the icon's centre.
                    RotateAnimation mLoadingAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    mLoadingAnim.setDuration(1000);
                    mLoadingAnim.setInterpolator(new LinearInterpolator());// 不停顿
                    mLoadingAnim.setRepeatCount(Animation.INFINITE);// 不断重复
                    mLoadingAnim.setRepeatMode(Animation.RESTART);
                    ivLoading.startAnimation(mLoadingAnim);
                });
        loadingLayer.show();
    }

    public void dismissLoading() {
        if (loadingLayer != null) {
            loadingLayer.dismiss();
        }
    }

    public abstract void onAccountCancel(Activity activity);
}
