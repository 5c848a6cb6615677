/*
 * Base screen for the login activities. It hands the subclass layout to BFYBaseActivity, keeps the
 * screen on, binds ButterKnife views and then calls the subclass initView. It also offers helpers
 * for click wiring, hiding the keyboard, press feedback and status-bar spacing. A single static
 * timestamp backs isFastClick, so the 500 ms guard is shared by every screen that calls it rather
 * than kept per activity or per view.
 */
package com.raldator.login;

import android.os.Bundle;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.blankj.utilcode.util.KeyboardUtils;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.notch.NotchManager;
import app.ui.WindowStyler;
import app.util.DensityUtil;
import butterknife.ButterKnife;

public abstract class BaseActivity extends BFYBaseActivity {
    public static long lastClickTime;

    /**
     * Returns true when under 500 ms have passed since the last accepted click anywhere in the
     * app. Only an accepted click updates lastClickTime, so taps at 0, 300 and 600 ms accept the
     * first and third: 300 is within 500 of 0, and 600 is not. The absolute value also rejects a
     * click if the clock has stepped back by less than 500 ms.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Each subclass supplies its layout here, and getBaseLayout passes it to the base activity.
     */
    @LayoutRes
    public abstract int getLayout();

    @Override
    public void initAnylayerShow() {
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return getLayout();
    }

    /**
     * ButterKnife.bind runs before initView so any bound views exist when the subclass sets itself
     * up. WindowStyler.apply runs last, after the subclass has built its views.
     */
    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        initView(savedInstanceState);
        getSwipeBackLayout();
        WindowStyler.apply(getWindow());
    }

    public abstract void initView(Bundle savedInstanceState);

    // 处理所有点击
    public interface OnClickCallback {
        void onClick(View v);
    }

    // 使用OnClickCallback回调方法，相当于点击事件进行了统一的处理
    public void setClickListeners(@IdRes int[] elementId, OnClickCallback onClickCallback) {
        // Each id gets its own listener that forwards to the one shared callback, so the callback
        // has to tell the views apart by v.getId().
        for (int id : elementId) {
            findViewById(id).setOnClickListener(v -> onClickCallback.onClick(v));
        }
    }


    // 隐藏软键盘
    public void hintEditInput() {
        KeyboardUtils.hideSoftInput(this);
    }

    // 按下时缩小、抬起时复原
    public void addScaleTouch(View view) {
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.animate().scaleX(0.9F).scaleY(0.9F).setDuration(100).start();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1F).scaleY(1F).setDuration(100).start();
            }
            // Returning false leaves the event unconsumed, so the view's normal click handling
            // still runs after the scale animation starts.
            return false;
        });
    }

    // 设置沉浸式状态栏高度
    public void setStatusHeight(View view) {
        // The height is cached under "screenTopH". Once a positive value is stored, later calls
        // reuse it and skip the notch query.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams para = view.getLayoutParams();
            para.height = PreferenceUtil.getInt("screenTopH", 0);
            view.setLayoutParams(para);
        } else {
            NotchManager.getInstance().setDisplayInNotch(this);
            NotchManager.getInstance().getNotchInfo(this, result -> {
                ViewGroup.LayoutParams para = view.getLayoutParams();
                // With a notch, the bar takes the bottom edge of the first reported notch
                // rectangle. Otherwise it falls back to 10 dp converted by DensityUtil. Either
                // value is saved, so later screens take the cached branch.
                if (result.hasNotch && result.notchRects.size() > 0) {
                    para.height = result.notchRects.get(0).bottom;
                    PreferenceUtil.put("screenTopH", para.height);
                } else {
                    PreferenceUtil.put("screenTopH", DensityUtil.dp2px(10F));
                    para.height = DensityUtil.dp2px(10F);
                }
                view.setLayoutParams(para);
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
