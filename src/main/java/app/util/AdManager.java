/*
 * Shows reward video and splash ads through BFYAdMethod, wrapping the reward flow in a spinning
 * loading layer and a six-second countdown. showRewardAd skips the ad for pro users and stops when
 * there is no network; otherwise it starts the layer and the timer before it requests the ad. The
 * ad callbacks and the timer's finish all write the shared static state and close the same static
 * loadingLayer. Each call overwrites the static fields, so only the latest timer and layer are
 * tracked.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;
import com.vr9.cv62.tvl.R;

import per.goweii.anylayer.AnyLayer;

public class AdManager {
    /**
     * The countdown from the latest showRewardAd call; cancelling it when the ad shows stops its
     * onFinish from running.
     */
    public static CountDownTimer timer;
    /**
     * The timer reads it as ready when it is 1 (showFull) or 2, and every callback path sets it
     * back to 0.
     */
    public static int state;
    public static AnyLayer loadingLayer;

    public static int getState() {
        return state;
    }

    public static CountDownTimer getTimer() {
        return timer;
    }

    public static void dismissLoading() {
        if (loadingLayer != null) {
            loadingLayer.dismiss();
        }
    }

    public static int setState(int state) {
        return AdManager.state = state;
    }

    /**
     * Pro users get onResult(true) with no ad and no layer, and an offline device gets only a
     * toast with no callback at all. Otherwise a 6000 ms timer that ticks each second runs
     * alongside the ad request.
     */
    public static void showRewardAd(Activity activity, String text, boolean showFull, RewardCallback callback) {
        if (activity.isFinishing()) {
            return;
        }
        if (AppUtils.isProUser()) {
            callback.onResult(true);
            return;
        }
        if (!isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, "网络未连接，请连接网络！");
            return;
        }
        showLoading(activity, text);

        timer = new CountDownTimer(6000L, 1000) {
            public void onTick(long millisUntilFinished) {
                Log.e("1910", "l: " + (millisUntilFinished / 1000));
            }

            public void onFinish() {
                dismissLoading();
                try {
                    // The expected value depends on showFull: with showFull true, a state of 1 at
                    // expiry resets to 0 and reports success; with false it must be 2. Any other
                    // value shows the retry toast and leaves state at 1.
                    if (getState() == (showFull ? 1 : 2)) {
                        setState(0);
                        callback.onResult(true);
                    } else {
                        AppUtils.showToast(activity, "加载失败，请重试！");
                        setState(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timer.start();

        BFYAdMethod.showRewardVideoAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean isSuccess) {
                PreferenceUtil.put("banAd", true);
                callback.onFail();

                // Cancelling before the six seconds are up stops the timeout branch, so once the
                // ad appears no retry toast is shown.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setState(0);
                        if (getTimer() != null) {
                            getTimer().cancel();
                        }
                        dismissLoading();
                    }
                });
            }

            // Errors are ignored here, so a failed load is reported only by the timer's timeout
            // branch.
            @Override
            public void onErrorRewardVideo(boolean isSuccess, String ad_name, int type, boolean isBigMi) {

            }

            @Override
            public void onCloseRewardVideo(boolean isSuccess) {
                PreferenceUtil.put("banAd", false);
                // After state returns to 0 the result is reported 100 ms later through a Handler
                // on the current thread's looper, and isSuccess is passed straight through.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setState(0);
                        callback.onResult(isSuccess);
                    }
                }, 100);
            }

            @Override
            public void onGetReward(boolean isSuccess, int type, String adId, int total, String orderId) {

            }
        });
    }

    /**
     * Unlike showRewardAd there is no pro or network check; the splashAd parameter defaults to
     * "one".
     */
    public static void showSplashAd(Activity activity, ViewGroup container, boolean logOk, SplashCallback callback) {
        if (activity.isFinishing()) {
            return;
        }
        BFYAdMethod.showSplashAd(activity, container, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), logOk, BFYConfig.getOtherParamsForKey("splashAd", "one"), new SplashAdCallBack() {
            @Override
            public void OnShow(boolean isSuccess) {

            }

            // Only this event reaches the caller, because show, error and click are dropped.
            @Override
            public void skipNextPager() {
                callback.skipNextPager();
            }

            @Override
            public void OnError(boolean isSuccess, String errorInfo, int type) {

            }

            @Override
            public void OnClick() {
            }
        });
    }

    /**
     * A null context or no active network gives false; otherwise the active network's isAvailable
     * decides.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Each call replaces loadingLayer, so dismissLoading closes only the newest one; with
     * touch-outside and back both disabled, dismissLoading is the only way to close it.
     */
    public static void showLoading(Context context, String text) {
        loadingLayer = AnyLayer.with(context)
                .contentView(R.layout.dialog_loading_ad)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.dialog_bg))
                .bindData(layer -> {
                    TextView tvText = layer.getView(R.id.tv_text);
                    // When text is empty, tv_text keeps the layout's own text.
                    if (!text.equals("")) {
                        tvText.setText(text);
                    }
                    ImageView ivLoading = layer.getView(R.id.ivLoading);
                    // Pivots on the view's centre and turns once per 1000 ms, linear and endless,
                    // so the icon spins until the layer closes.
                    RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(1000);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                    rotateAnimation.setRepeatMode(Animation.RESTART);
                    ivLoading.startAnimation(rotateAnimation);
                });
        loadingLayer.show();
    }
}
