/*
 * Shows modal AnyLayer dialogs for first-run privacy consent and for runtime permission prompts,
 * plus the tap and orientation helpers they rely on. showPrivacyNotice is the first consent step.
 * Agreeing there calls listener.onShow and writes the "watching" key in the "onlywatch" prefs
 * file, while refusing opens showPrivacyDialog, a second prompt that can agree, close or take the
 * only-watch path. showPermissionTip checks permissions, asks once through an explanatory dialog,
 * reports through PermissionCallback and records in PreferenceUtil that the prompt was shown. The
 * consent and permission dialogs cast the context to activity classes, so they must be opened from
 * such an activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.Enum;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.application.App;
import com.raldator.login.BaseActivity;

import com.blankj.utilcode.util.SizeUtils;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 隐私弹窗
 */
public class PrivacyDialogs {

    /**
     * Set to true when a permission prompt starts and later overwritten from
     * shouldShowRequestPermissionRationale; read through isRequesting.
     */
    public static boolean requesting;

    /**
     * Neither the back key nor an outside touch closes this dialog, so the user has to choose one
     * of its buttons.
     */
    public static void showPrivacyNotice(Context context, AdStateListener listener) {

        AnyLayer.with(context)
                .contentView(R.layout.dialog_notice)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.cl_90000))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(layer -> {
                })
                .onClick(R.id.tvKnow, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        anyLayer.dismiss();
                        // listener.onShow is the agreement signal, and consent is recorded under
                        // the "watching" key of the "onlywatch" file.
                        listener.onShow();
                        PrefsHelper.saveOrGetString(context, "onlywatch", "watching", "", true);
                    }
                })
                .onClick(R.id.tvRefuse, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        anyLayer.dismiss();
                        // This layer is dismissed before the follow-up dialog opens, so only one
                        // consent dialog is on screen at a time.
                        showPrivacyDialog(context, listener);
                    }
                })
                .onClick(R.id.tvTipTitle, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // The app info dialog opens only on the fifth tap in a quick series, with
                        // each tap within 400 ms of the one before; single taps on the title do
                        // nothing.
                        if (!checkRapidClick()) return;
                        showAppInfoDialog(context);
                    }
                })
                .bindData(layer -> {
                    TextView tvAgree = layer.getView(R.id.tvKnow);
                    TextView tvExit = layer.getView(R.id.tvRefuse);
                    // Casts the context to BaseActivity so both buttons get its scale-on-touch
                    // effect.
                    BaseActivity act = (BaseActivity) context;
                    act.addScaleTouch(tvAgree);
                    act.addScaleTouch(tvExit);

                    String appName = com.blankj.utilcode.util.AppUtils.getAppName();
                    SpannableStringBuilder spannableContent = new SpannableStringBuilder();
                    spannableContent.append("感谢您使用" + appName + "!");
                    spannableContent.append("\n为了更好的保护您的个人信息安全，希望您仔细阅读");
                    // Link types 1 and 2 select the user agreement and privacy policy pages in
                    // AgreementSpan.onClick.
                    spannableContent.append(createLinkText(context, "《用户协议》", 1));
                    spannableContent.append("和");
                    spannableContent.append(createLinkText(context, "《隐私政策》", 2));
                    spannableContent.append("。如您同意隐私政策和用户服务协议，请点击\"同意并继续\"并开始使用我们的产品及服务。若点击\"不同意\"，则相关服务不可用。");

                    TextView tvContent = layer.getView(R.id.tvContent);
                    // LinkMovementMethod is needed for the ClickableSpans to receive taps, and the
                    // transparent highlight hides the selection color after a tap.
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    tvContent.setHighlightColor(Color.TRANSPARENT);
                    tvContent.setText(spannableContent);
                    // When ads are disabled, the layout's three tip lines are hidden.
                    if (!App.getInstanceSync().adsEnabled) {
                        layer.getView(R.id.tv_tips_1).setVisibility(View.GONE);
                        layer.getView(R.id.tv_tips_2).setVisibility(View.GONE);
                        layer.getView(R.id.tv_tips_3).setVisibility(View.GONE);
                    }
                })
                .show();
    }

    /**
     * In this second consent step, agree behaves as in the first dialog, refuse calls onClose and
     * the only-watch button calls onError; the last two leave the dialog showing and leave the
     * next step to the listener.
     */
    public static void showPrivacyDialog(Context context, AdStateListener listener) {
        AnyLayer.with(context)
                .contentView(R.layout.dialog_notice_two)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.cl_90000))
                .onClick(R.id.tvKnow, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        anyLayer.dismiss();
                        listener.onShow();
                        PrefsHelper.saveOrGetString(context, "onlywatch", "watching", "", true);
                    }
                })
                .onClick(R.id.tvRefuse, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        listener.onClose();
                    }
                })
                .onClick(R.id.tv_only_watch, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        listener.onError();
                    }
                })
                .bindData(layer -> {
                    TextView tvAgree = layer.getView(R.id.tvKnow);
                    TextView tvExit = layer.getView(R.id.tvRefuse);
                    BaseActivity act = (BaseActivity) context;
                    act.addScaleTouch(tvAgree);
                    act.addScaleTouch(tvExit);
                    SpannableStringBuilder spannableContent = new SpannableStringBuilder();
                    spannableContent.append("需同意");
                    spannableContent.append(createLinkText(context, "《用户协议》", 1));
                    spannableContent.append("和");
                    spannableContent.append(createLinkText(context, "《隐私政策》", 2));
                    spannableContent.append("后我们才能继续为您提供服务");
                    TextView tvContent = layer.getView(R.id.tvContent);
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    tvContent.setHighlightColor(Color.TRANSPARENT);
                    tvContent.setText(spannableContent);
                })
                .show();
    }

    /**
     * Shows a fixed version text with a single button that dismisses the dialog.
     */
    public static void showAppInfoDialog(Context context) {
        AnyLayer.with(context)
                .contentView(R.layout.dialog_app_info)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.cl_90000))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer layer) {
                        ((TextView) layer.getView(R.id.tv_demo_version)).setText("大航海基础demo：(3.3.4)");
                    }
                })
                .onClick(R.id.tvKnow, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        anyLayer.dismiss();
                    }
                })
                .show();
    }

    public static boolean checkRapidClick() {
        return isRapidClick();
    }

    /**
     * Returns true only if every permission is granted, stopping at the first one that is not; an
     * empty array yields true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        boolean has = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                has = false;
                break;
            }
        }
        return has;
    }

    public interface PermissionCallback {
        void onResult(boolean isPermit);
    }

    public static boolean isRequesting() {
        return requesting;
    }

    /**
     * Stores the flag and returns the same value that was passed in.
     */
    public static boolean setRequesting(boolean requesting) {
        PrivacyDialogs.requesting = requesting;
        return requesting;
    }

    /**
     * needPermission is a preference key marking that this prompt has been shown; once it is set,
     * later calls report false at once without a dialog, unless the permissions have been granted
     * in the meantime.
     */
    public static void showPermissionTip(Context context, String needPermission, int requestCode, String content, String[] permissions, PermissionCallback callback) {
        if (hasPermissions(context, permissions)) {
            callback.onResult(true);
            return;
        }
        // requesting is set before the shown-before check, so it stays true even when no dialog
        // appears.
        requesting = true;
        if (PreferenceUtil.getBoolean(needPermission, false)) {
            callback.onResult(false);
            return;
        }
        AnyLayer.with(context)
                .contentView(R.layout.dialog_permission_tip)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.cl_90000))
                .onClick(R.id.tvAllow, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // Starts the system request and sets the activity's permissionsLinsten, so
                        // the result matching requestCode is handled here.
                        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
                        ((BFYBaseActivity) context).permissionsLinsten = (requestCodeResult, permissionsResult, grantResults) -> {
                            if (requestCodeResult == requestCode) {
                                if (hasPermissions(context, permissions)) {
                                    callback.onResult(true);
                                } else {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        // After a denial, requesting becomes whether the system
                                        // would still show a rationale for the first permission;
                                        // false means it will not ask again, and that is recorded
                                        // under "needPermissionTips" plus the permission name.
                                        setRequesting(((Activity) context).shouldShowRequestPermissionRationale(permissions[0]));
                                    }
                                    if (!isRequesting()) {
                                        PreferenceUtil.put("needPermissionTips" + permissions[0], true);
                                    }
                                    // The callback gets false only once that key is set, so a
                                    // denial that can still be asked again produces no callback at
                                    // all.
                                    if (PreferenceUtil.getBoolean("needPermissionTips" + permissions[0], false)) {
                                        callback.onResult(false);
                                    }
                                }
                            }
                        };
                        // The shown marker is stored by both buttons, so the explanatory dialog
                        // appears at most once for each needPermission key.
                        PreferenceUtil.put(needPermission, true);
                        anyLayer.dismiss();
                    }
                })
                .onClick(R.id.tvDeny, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        callback.onResult(false);
                        PreferenceUtil.put(needPermission, true);
                        anyLayer.dismiss();
                    }
                })
                .bindData(layer -> {
                    TextView tvContent = layer.getView(R.id.tvContent);
                    tvContent.setText(content);
                    // In landscape the dialog body is fixed at 300 dp wide.
                    if(isLandscape(context)){
                        LinearLayout view = layer.getView(R.id.ll_parent);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.width = SizeUtils.dp2px(300f);
                        view.setLayoutParams(layoutParams);
                    }
                }).show();
    }

    @NonNull
    public static SpannableString createLinkText(Context context, String text, int type) {
        SpannableString s = new SpannableString(text);
        AgreementSpan span = new AgreementSpan(context, ContextCompat.getColor(context, R.color.cl_00A938), type);
        s.setSpan(span, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * A bold, underlined link span that ignores a tap within 500 ms of the previous tap on the
     * same span.
     */
    public static class AgreementSpan extends ClickableSpan {
        public int linkColor;
        public int linkType;
        public Context context;
        public long lastClickTime;

        public AgreementSpan(Context context, int color, int type) {
            this.context = context;
            this.linkColor = color;
            this.linkType = type;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setTypeface(Typeface.DEFAULT_BOLD);
            ds.setColor(linkColor);
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }

        @Override
        public void onClick(@NonNull View widget) {
            long curTime = System.currentTimeMillis();
            if (curTime - lastClickTime < 500L) {
                return;
            }
            lastClickTime = curTime;
            // Links open only when the context is SplashActivity; in any other activity the tap
            // does nothing.
            if (context instanceof SplashActivity) {
                if (linkType == 1) {
                    BFYMethod.openUrl(((SplashActivity) context), Enum.UrlType.UrlTypeUserAgreement);
                } else {
                    BFYMethod.openUrl(((SplashActivity) context), Enum.UrlType.UrlTypePrivacy);
                }
            }
        }
    }

    /**
     * Counts taps that each come within 400 ms of the one before. The fifth consecutive quick tap
     * returns true and resets the count to 0, so taps at 0, 300, 600, 900 and 1200 ms return true
     * on the last one. A gap of 400 ms or more restarts the count at 1.
     */
    public static boolean isRapidClick() {
        long curClick = System.currentTimeMillis();
        if (Math.abs(curClick - lastClickTime) < 400) {
            clickCount++;
        } else {
            clickCount = 1;
        }
        lastClickTime = curClick;
        if (clickCount >= 5) {
            clickCount = 0;
            return true;
        }
        return false;
    }

    /**
     * Shared by every isRapidClick caller and separate from each AgreementSpan's own
     * lastClickTime.
     */
    public static long lastClickTime;
    public static int clickCount;

    /**
     * 横屏
     **/
    public static boolean isLandscape(Context context) {
        return Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation;
    }

}
