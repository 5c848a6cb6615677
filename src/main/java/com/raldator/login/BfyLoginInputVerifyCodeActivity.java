/*
 * Second login step: shows where the SMS code went, runs a 30-second countdown before a resend is
 * allowed, and submits the phone number and typed code to LoginManager.signInWithPhone. The number
 * arrives as the "phone" extra set by the previous screen, and the same value is used for both
 * resend and sign-in. The countDownTimer field holds the current countdown, and onDestroy cancels
 * it.
 */
package com.raldator.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.KeyboardUtils;

import app.login.LoginManager;

public class BfyLoginInputVerifyCodeActivity extends BaseActivity {

    public String phone;
    public EditText codeEditText;
    public TextView phoneText;
    public TextView retryButton;
    public TextView loginButton;

    public CountDownTimer countDownTimer;
    public int countdownSeconds = 30;

    @Override
    public int getLayout() {
        return R.layout.activity_bfy_login_input_verify_code;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        phone = getIntent().getStringExtra("phone");
        codeEditText = findViewById(R.id.bfyLogin_et);
        phoneText = findViewById(R.id.bfyLogin_phone);
        retryButton = findViewById(R.id.bfyLogin_tvRetry);
        loginButton = findViewById(R.id.bfyLogin_tvLogin);
        ImageView closeButton = findViewById(R.id.bfyLogin_ivClose);

        phoneText.setText("短信验证码已发送至" + phone);
        // The countdown starts at once because the previous screen opens this one only from the
        // callback of a code request.
        startCountDown();

        setClickListeners(new int[]{R.id.bfyLogin_ivClose, R.id.bfyLogin_tvRetry, R.id.bfyLogin_tvLogin}, v -> {
            if (BaseActivity.isFastClick()) {
                return;
            }

            int id = v.getId();
            if (id == R.id.bfyLogin_ivClose) {
                KeyboardUtils.hideSoftInput(codeEditText);
                finish();
                if (LoginManager.getInstance().loginCallback != null) {
                    LoginManager.getInstance().loginCallback.onCancel();
                }
            } else if (id == R.id.bfyLogin_tvRetry) {
                // A resend starts a new countdown only when requestVerifyCode runs startCountDown
                // as its callback. The retry button stays disabled until the current countdown
                // finishes, so a running timer is not replaced by a second tap.
                LoginManager.getInstance().requestVerifyCode(BfyLoginInputVerifyCodeActivity.this, phone, this::startCountDown);
            } else if (id == R.id.bfyLogin_tvLogin) {
                // Empty input is ignored with no message. Otherwise the login button is disabled
                // for 2000 ms to block repeat submits, and sign-in is called with a null callback.
                if (codeEditText != null && !"".equals(codeEditText.getText().toString())) {
                    KeyboardUtils.hideSoftInput(BfyLoginInputVerifyCodeActivity.this);
                    loginButton.setEnabled(false);
                    // The no-argument Handler binds to the current thread's looper, which is the
                    // main thread here because this runs in a click handler.
                    new Handler().postDelayed(() -> {
                        if (loginButton != null)
                            loginButton.setEnabled(true);
                    }, 2000);
                    LoginManager.getInstance().signInWithPhone(this, phone, codeEditText.getText().toString(), null); // 登录
                }
            }
        });

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeEditText.postDelayed(() -> {
            if (isFinishing()) return;
            KeyboardUtils.showSoftInput(codeEditText);
        }, 500);
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(codeEditText);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise touch the
        // views after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public final void updateLoginButton() {
        // Any non-empty code gives the selected look. As on the first screen, this changes only
        // the background, not whether the button is enabled.
        boolean enable = codeEditText.getText().toString().length() > 0;
        loginButton.setBackground(ContextCompat.getDrawable(this, enable ? R.drawable.bfylogin_bg_sure_select : R.drawable.bfylogin_bg_sure_normal));
    }

    public final void startCountDown() {
        retryButton.setEnabled(false);
        // 30 s total with 1 s ticks. countdownSeconds counts down separately and is reset only in
        // onFinish, so the label and the timer can drift apart; onDestroy cancels the timer.
        countDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Post-decrement shows the current value and then lowers it, so the first tick
                // reads 30.
                retryButton.setText(countdownSeconds-- + "秒后重试");
                retryButton.setTextColor(0xFF999999);
            }

            @Override
            public void onFinish() {
                retryButton.setText("重新发送");
                retryButton.setTextColor(0xFF3254B8);
                // Resetting to 30 readies the label for the next resend.
                countdownSeconds = 30;
                retryButton.setEnabled(true);
            }
        };
        countDownTimer.start();
    }
}
