/*
 * Shows the settings screen and, on every resume, rebuilds its account, remaining-word,
 * remaining-day and membership texts from the login state and the current cloud user. After that
 * it may switch the membership line to the non-member wording. Remaining days come from
 * getRemainingDays, which subtracts server time from the stored VIP end time. refreshUserInfo
 * rounds that figure up to whole days and combines it with the token count to pick one of three
 * display cases. Clicks on the bound rows go through onViewClicked, while five quick taps on the
 * settings container reveal the version line.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.login.BfyAccountSecurityActivity;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.application.App;
import com.raldator.login.BaseActivity;

import app.core.AppConfig;
import app.core.util.CommonUtil;
import app.login.AccountManager;
import app.login.CloudUserManager;
import app.util.AppUtils;
import app.util.LayerFactory;
import app.util.PrintState;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import per.goweii.anylayer.AnyLayer;

@SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables"})
public class SettingActivity extends BaseActivity {
    // All view fields below are assigned by SettingActivity_ViewBinding and set back to null by
    // its unbind, so they can be used only between those two calls.
    @BindView(R.id.set_tv_name)
    public TextView tv_name;
    @BindView(R.id.set_tv_state)
    public TextView tv_state;
    @BindView(R.id.set_tv_vip)
    public TextView tv_vip;
    @BindView(R.id.set_tv_token)
    public TextView tv_token;
    // Badge that updateNewUpdateBadge shows or hides from App.hasNewUpdate.
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;

    // Marker that onResume shows while the stored privacy-policy value differs from the remote
    // config value.
    @BindView(R.id.viewTag)
    public View viewTag;

    // Action label, which refreshUserInfo switches between renew wording (logged in) and upgrade
    // wording (logged out).
    @BindView(R.id.set_tv_text)
    public TextView tv_set;
    @BindView(R.id.setting_item)
    public ConstraintLayout con_item;
    @BindView(R.id.rl_about_account)
    public RelativeLayout rl_account;
    @BindView(R.id.set_con_pay)
    public ConstraintLayout con_pay;
    // Version line, filled in initView and made visible by the rapid-tap listener on con_set.
    @BindView(R.id.set_sdk_version)
    public TextView tv_sdk;
    @BindView(R.id.set_con)
    public LinearLayout con_set;

    @Override
    public int getLayout() {
        return R.layout.activity_setting_new;
    }


    /**
     * 更新用户信息状态
     */
    public final void refreshUserInfo() {
        // The body runs through runOnUiThread, so any thread may call this. On the main thread it
        // runs at once, which lets onResume call updateExpiredState right after and have its text
        // win.
        runOnUiThread(() -> {
            // The three builders end up in tv_token, tv_vip and tv_state respectively.
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            SpannableStringBuilder spannableString2 = new SpannableStringBuilder();
            SpannableStringBuilder spannableString3 = new SpannableStringBuilder();
            if (AccountManager.getInstance().isLoggedIn()) {
                // 从SharedPreferences读取手机号
                String phone = PreferenceUtil.getString("phoneNumber", "");
//                 隐藏中间四位数
                String maskedPhone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
                tv_name.setText(maskedPhone);
                String tokenNum = CloudUserManager.getInstance().getCurrentUserInfo().getTokenNum();
                // An empty token count is shown as zero.
                if (!tokenNum.equals("")) {
                    spannableString.append("剩余\t").append(tokenNum).append("\t字");
                } else {
                    spannableString.append("剩余\t0\t字");
                }
                // Spans cover the two-character label at the start and the one-character unit at
                // the end. For tokenNum 120 the text has length 8, so the spans are [0,2) and
                // [7,8).
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.setting_text_min)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.setting_text_min)), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                tv_set.setText("我要续费");
                try {
                    // getRemainingDays returns text such as "1.50000", or "0.0" once the end time
                    // is reached.
                    double computingTime = Double.parseDouble(getRemainingDays());
                    // There are three cases. Days and tokens left shows member; days left with
                    // zero tokens shows non-member; anything else shows zero days and leaves the
                    // state text empty, which updateExpiredState fills next in onResume.
                    if (computingTime > 0 && Integer.parseInt(CloudUserManager.getInstance().getCurrentUserInfo().getTokenNum()) > 0) {
                        // Partial days round up: 1.50000 shows as 2 and 0.00001 as 1.
                        String days = String.valueOf((int) Math.ceil(computingTime));
                        spannableString2.append("余\t").append(days).append("\t天");
                        // Span [0,1) is the single-character label, and the last character is the
                        // unit.
                        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString2.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.setting_text_min)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), spannableString2.length() - 1, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString2.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.setting_text_min)), spannableString2.length() - 1, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ///会员
                        spannableString3.append("会员状态：").append("会员");
                        // Indices 5 to 7 cover the two-character status word after the
                        // five-character prefix.
                        spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#DE2F16")), 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (computingTime > 0 && Integer.parseInt(CloudUserManager.getInstance().getCurrentUserInfo().getTokenNum()) == 0) {
                        String days = String.valueOf((int) Math.ceil(computingTime));
                        spannableString2.append("余\t").append(days).append("\t天");
                        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString2.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.setting_text_min)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), spannableString2.length() - 1, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString2.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.setting_text_min)), spannableString2.length() - 1, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ///非会员
                        spannableString3.append("会员状态：").append("非会员");
                        // Indices 5 to 8 cover the three-character non-member word.
                        spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#DE2F16")), 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString2.append("余\t\t0\t\t天");
                        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString2.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.setting_text_min)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), spannableString2.length() - 1, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString2.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.setting_text_min)), spannableString2.length() - 1, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_state.setText(spannableString3);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                // Logged out: every line shows zero or non-member wording, with the same span
                // layout as the logged-in case.
                spannableString.append("剩余\t\t0\t\t字");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.setting_text_min)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.setting_text_min)), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString2.append("余\t\t0\t\t天");
                spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString2.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.setting_text_min)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), spannableString2.length() - 1, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString2.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.setting_text_min)), spannableString2.length() - 1, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString3.append("会员状态：").append("非会员");
                spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#DE2F16")), 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_state.setText(spannableString3);
                tv_name.setText("登录会员");
                tv_set.setText("升级会员");
            }
            // Set for both login states once the branch is done.
            tv_token.setText(spannableString);
            tv_vip.setText(spannableString2);
        });
    }

    @OnClick({R.id.rl_about_notice, R.id.rl_about_account, R.id.rl_test_google, R.id.rl_about_update, R.id.rl_setting_invited, R.id.rl_setting_score, R.id.set_illustrate, R.id.set_con_pay, R.id.set_img_back, R.id.set_con})
    public void onViewClicked(View view) {
        // isFastClick comes from BaseActivity; when it reports true, the click is dropped before
        // any action.
        if (isFastClick()) {
            return;
        }

        // Ids without a case, such as set_con, fall to default and do nothing here.
        switch (view.getId()) {
            case R.id.rl_about_notice:
                startActivity(new Intent(this, PrecautionsActivity.class));
                break;
            case R.id.rl_about_account://账号安全
                startActivity(new Intent(this, BfyAccountSecurityActivity.class));
                break;
            case R.id.rl_test_google:// 隐私权政策
                // Saving the current remote PrivacyPolicy value makes onResume's comparison match,
                // so viewTag is hidden when the screen returns.
                PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
                BFYMethod.openUrl(this, Enum.UrlType.UrlTypePrivacy);
                break;
            case R.id.rl_about_update://检测更新
                // The callback shows a toast only when the reported type is none; any other type
                // starts the APK update.
                BFYMethod.getUpdateType(false, true, type -> {
                    if (type == Enum.ShowUpdateType.ShowUpdateTypeNone) {
                        ToastUtils.showLong(getResources().getString(R.string.lastest_version));
                    } else {
                        BFYMethod.updateApk(this);
                    }
                });
                break;
            case R.id.rl_setting_invited: // 用户协议
                BFYMethod.openUrl(this, Enum.UrlType.UrlTypeUserAgreement);
                break;
            case R.id.rl_setting_score:// 意见反馈
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case R.id.set_img_back://返回
                finish();
                break;
            case R.id.set_illustrate://说明
                // A new layer is built on each click, and its close button dismisses it.
                AnyLayer anyLayer = LayerFactory.createLayer(this, R.layout.dialog_illustrate, getDrawable(R.drawable.bg_black_tsp));
                anyLayer.getView(R.id.pay_img_close).setOnClickListener(v -> anyLayer.dismiss());
                anyLayer.show();
                break;
            case R.id.set_con_pay:
                startActivity(new Intent(this, PayActivity.class));
                break;
            default:
                break;
        }
    }
    // Time of the previous tap, compared in checkRapidClicks. It starts at 0, so the first tap
    // begins a new run.
    public long lastClickTime;
    // Length of the current run of quick taps.
    public int clickCount = 0;

    // 每次间隔小于400毫秒的连续点击达到5次时返回true
    public final boolean checkRapidClicks() {
        // Example: taps at 0, 300, 600, 900 and 1200 ms give counts 1 to 5, so the fifth returns
        // true. A gap of 400 ms or more restarts the count at 1, and Math.abs also treats a
        // backward clock jump under 400 ms as quick.
        long clickTime = System.currentTimeMillis();
        if (Math.abs(clickTime - lastClickTime) < 400){
            clickCount++;
        } else {
            clickCount = 1;
        }
        lastClickTime = clickTime;
        if (clickCount >= 5) {
            // Reset so that another five quick taps are needed for the next true.
            clickCount = 0;
            return true;
        } else {
            return false;
        }

    }
    @Override
    public void initView(Bundle savedInstanceState) {
        updateNewUpdateBadge();
        // With login turned off, the account rows are hidden.
        if (!CommonUtil.isLoginEnabled()) {
            con_item.setVisibility(View.GONE);
            rl_account.setVisibility(View.GONE);
        }
        addScaleTouch(con_pay);
        // Joined as the version label, the app version name, a slash and the SDK rely version.
        tv_sdk.setText(String.format("%s %s / %s", getString(R.string.version), AppUtils.getVersionName(this), BFYMethod.getRelyVersion(AppConfig.relyVersionKey)));
        // This listener replaces any earlier click listener on set_con. The version line is only
        // ever made visible here, never hidden again.
        con_set.setOnClickListener(view -> {
            if (checkRapidClicks()) {
                tv_sdk.setVisibility(View.VISIBLE);
            }
        });

    }

    public final void updateNewUpdateBadge() {
        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        if (App.hasNewUpdate) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            iv_new_update.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewTag.setVisibility(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(PreferenceUtil.getString("PrivacyPolicy", "")) ? View.GONE : View.VISIBLE);
        // refreshUserInfo must run before updateExpiredState so that the latter can overwrite
        // tv_state.
        refreshUserInfo();
        updateExpiredState();
        // The flag is cleared before finishing so it closes only one settings screen. The refresh
        // above has already run by then.
        if (PrintState.finishSetting) {
            PrintState.finishSetting = false;
            finish();
            return;
        }
    }


    /**
     * 会员到期或字数用完时显示非会员状态
     */
    public final void updateExpiredState() {
        // Repeats refreshUserInfo's member test and writes the non-member text unless days and
        // tokens are both positive. Parse errors are printed and change nothing.
        try {
            if (AccountManager.getInstance().isLoggedIn()) {
                SpannableStringBuilder spannableString4 = new SpannableStringBuilder();
                double computingTime = Double.parseDouble(getRemainingDays());
                // The member case needs no change, so its branch is empty.
                if (computingTime > 0 && Integer.parseInt(CloudUserManager.getInstance().getCurrentUserInfo().getTokenNum()) > 0) {
                } else {
                    ///非会员
                    spannableString4.append("会员状态：").append("非会员");
                    spannableString4.setSpan(new ForegroundColorSpan(Color.parseColor("#DE2F16")), 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_state.setText(spannableString4);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns remaining days as text with five decimals cut toward zero, or "0.0" when the server
    // time is not before the end time. Throws ParseException when the stored end time does not
    // match the pattern.
    public String getRemainingDays() throws ParseException {
        // Parses end times in the form year-month-day hours:minutes:seconds.
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // 创建两个Calendar实例来表示日期
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();

// 设置当前时间
        calendar1.setTime(new Date(AppUtils.getServerTime()));
// 将会员到期时间设置到calendar2中
        String endTime = CloudUserManager.getInstance().getCurrentUserInfo().getVipEndTime();
        // An empty end time is treated as ending at the current server time.
        if (endTime.equals("")) {
            calendar2.setTime(new Date(AppUtils.getServerTime()));
        } else {
            Date date = outputFormat.parse(endTime);
            calendar2.setTime(Objects.requireNonNull(date));
        }
        if (calendar1.before(calendar2)) {
            long timeDifferenceInMillis = calendar2.getTime().getTime() - calendar1.getTime().getTime();
            // 将毫秒差值转换为天数
            double days = timeDifferenceInMillis * 1.0 / (1000 * 60 * 60 * 24);
            BigDecimal a = new BigDecimal(days);
            // RoundingMode.DOWN truncates, so 1.499999 becomes 1.49999 and toString gives
            // "1.49999".
            BigDecimal multiplied = a.setScale(5, RoundingMode.DOWN);
            Log.e("TAG111", "computingTime: " + multiplied.toString());
            return multiplied.toString();
        } else {
            return "0.0";
        }
    }


}
