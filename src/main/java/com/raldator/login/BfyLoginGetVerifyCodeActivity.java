/*
 * First login step: the user enters a phone number, accepts the agreement and privacy terms, and
 * requests an SMS code. The typed length and the agreed flag drive the look of the get-code button
 * through updateSureButton, but the click handler re-checks both before calling
 * LoginManager.requestVerifyCode. When that request calls back, the number goes as the "phone"
 * extra to BfyLoginInputVerifyCodeActivity and this screen closes. Closing early reports a cancel
 * to LoginManager's login callback when one is set.
 */
package com.raldator.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.util.Enum.UrlType;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.login.LoginManager;

public class BfyLoginGetVerifyCodeActivity extends BaseActivity {

    public EditText phoneEditText;
    public ImageView clearButton;
    public ImageView privacyCheck;
    public TextView privacyText;
    public TextView getCodeButton;
    /**
     * Whether the terms checkbox is ticked. It starts false and flips on each tap of the checkbox
     * or its text.
     */
    public boolean agreed = false;

    @Override
    public int getLayout() {
        return R.layout.activity_bfy_login_get_verify_code;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        phoneEditText = findViewById(R.id.bfyLogin_et);
        clearButton = findViewById(R.id.bfyLogin_iv_clear);
        privacyCheck = findViewById(R.id.bfyLogin_iv_privacy);
        privacyText = findViewById(R.id.bfyLogin_tv_privacy);
        getCodeButton = findViewById(R.id.bfyLogin_tv_getCode);

        // The notice is plain text followed by two clickable spans: type 1 opens the user
        // agreement and type 2 the privacy policy.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("未注册手机号登录后将自动生成账号，已阅读并同意");
        ssb.append(createPrivacySpan("《用户协议》", 1));
        ssb.append("和");
        ssb.append(createPrivacySpan("《隐私政策》", 2));

        // LinkMovementMethod lets the ClickableSpans inside the TextView receive taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setHighlightColor(Color.TRANSPARENT); // 去除点击时的选中背景
        privacyText.setText(ssb);

        setClickListeners(new int[]{R.id.bfyLogin_tv_privacy, R.id.bfyLogin_iv_clear, R.id.bfyLogin_iv_privacy, R.id.bfyLogin_ivClose, R.id.bfyLogin_tv_getCode}, v -> {
            // 重复点击检测
            if (v.getId() != R.id.bfyLogin_iv_privacy && v.getId() != R.id.bfyLogin_tv_privacy) {
                // Taps on the checkbox and its text skip this guard, so they neither get blocked
                // nor refresh the shared timestamp, and the user can toggle quickly.
                if (BaseActivity.isFastClick()) {
                    return;
                }
            }

            if (v.getId() == R.id.bfyLogin_iv_clear) {
                phoneEditText.setText("");
            } else if (v.getId() == R.id.bfyLogin_ivClose) {
                KeyboardUtils.hideSoftInput(phoneEditText);
                finish();
                if (LoginManager.getInstance().loginCallback != null) {
                    LoginManager.getInstance().loginCallback.onCancel();
                }
            } else if (v.getId() == R.id.bfyLogin_iv_privacy || v.getId() == R.id.bfyLogin_tv_privacy) {
                agreed = !agreed;
                privacyCheck.setImageDrawable(
                        ContextCompat.getDrawable(this, agreed ? R.mipmap.bfylogin_ic_check : R.mipmap.bfylogin_ic_uncheck)
                );
                updateSureButton();
            } else if (v.getId() == R.id.bfyLogin_tv_getCode) {
                String phone = phoneEditText.getText().toString();
                // Checks run in order: empty input, then fewer than 11 characters, then the
                // agreement. A number of 11 or more characters with the terms ticked passes, and
                // only then is it saved and the keyboard hidden.
                if (phone.length() > 0) {
                    if (phone.length() < 11) {
                        ToastUtils.showShort("请输入正确手机号");
                        return;
                    }
                    if (!agreed) {
                        ToastUtils.showShort("请先阅读并同意协议");
                        return;
                    }
                    // Only a number that passed the checks is saved as "phoneNumber".
                    PreferenceUtil.put("phoneNumber", phone);
                    KeyboardUtils.hideSoftInput(BfyLoginGetVerifyCodeActivity.this);
                    // The next screen starts only inside the callback that requestVerifyCode runs.
                    // This screen then finishes, so back from the code screen does not return to
                    // number entry.
                    LoginManager.getInstance().requestVerifyCode(BfyLoginGetVerifyCodeActivity.this, phone, () -> {
                        Intent intent = new Intent(BfyLoginGetVerifyCodeActivity.this, BfyLoginInputVerifyCodeActivity.class);
                        intent.putExtra("phone", phone);
                        startActivity(intent);
                        finish();
                    });
                } else {
                    ToastUtils.showShort("请输入手机号");
                }
            }
        });

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is INVISIBLE rather than GONE when the field is empty, so it
                // keeps its space and the row does not shift as text appears.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
                updateSureButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The keyboard is raised 500 ms after setup, and not at all if the screen is already
        // finishing by then.
        phoneEditText.postDelayed(() -> {
            if (isFinishing()) return;
            KeyboardUtils.showSoftInput(phoneEditText);
        }, 500);
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(phoneEditText);
        super.onBackPressed();
    }

    /**
     * Changes only the background, not the enabled state. The selected look needs exactly 11
     * characters and a ticked box, so 10 characters or an unticked box keep the normal look while
     * the button stays tappable.
     */
    public final void updateSureButton() {
        boolean enable = phoneEditText.getText().toString().length() == 11;
        enable = enable && agreed;
        getCodeButton.setBackground(ContextCompat.getDrawable(this, enable ? R.drawable.bfylogin_bg_sure_select : R.drawable.bfylogin_bg_sure_normal));
    }

    @NonNull
    public final SpannableString createPrivacySpan(String text, int type) {
        SpannableString spannableString = new SpannableString(text);
        // The span covers the whole string. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge out of the link.
        AgreementSpan agreementSpan = new AgreementSpan(ContextCompat.getColor(BfyLoginGetVerifyCodeActivity.this, R.color.color_inner_text), type);
        spannableString.setSpan(agreementSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public class AgreementSpan extends ClickableSpan {
        public int color;
        public int linkType;

        public AgreementSpan(int color, int linkType) {
            this.color = color;
            this.linkType = linkType;
        }

        /**
         * Per-span debounce, separate from BaseActivity.lastClickTime. A second tap on the same
         * link within 500 ms is ignored, while the other link is unaffected.
         */
        public long lastClickTime;

        @Override
        public void onClick(@NonNull View widget) {
            if (System.currentTimeMillis() - lastClickTime < 500) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // Any type other than 1 opens the privacy page.
            if (linkType == 1) {
                BFYMethod.openUrl(BfyLoginGetVerifyCodeActivity.this, UrlType.UrlTypeUserAgreement);
            } else {
                BFYMethod.openUrl(BfyLoginGetVerifyCodeActivity.this, UrlType.UrlTypePrivacy);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link bold, in the given color and underlined, with any shadow removed, on
            // top of the default ClickableSpan styling.
            ds.setTypeface(Typeface.DEFAULT_BOLD);
            ds.setColor(color);
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }
    }
}
