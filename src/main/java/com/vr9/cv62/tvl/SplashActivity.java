package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.raldator.login.BaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;

import app.util.AdManager;
import app.util.AdStateListener;
import app.util.AppUtils;
import app.util.NotifyHelper;
import app.util.PrefsHelper;
import app.util.PrivacyDialogs;

/**
 * The launcher: asks for consent to the privacy notice on the first run, then fetches the params,
 * posts a push notice, shows the splash ad and goes on to the home.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // PrivacyDialogs stores "watching" once the notice has been agreed to.
        if (PrefsHelper.saveOrGetString(this, "onlywatch", "watching", null, false) != null) {
            start();
            return;
        }
        // Both onShow and onError go on to start; only onClose ends the launcher without going on.
        PrivacyDialogs.showPrivacyNotice(this, new AdStateListener() {
            @Override
            public void onShow() {
                start();
            }

            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onError() {
                start();
            }
        });
    }

    public void start() {
        // The notices and the ad wait for the params. The success flag is not checked, so the
        // launcher goes on either way.
        AppUtils.fetchParams(success -> {
            NotifyHelper.loadNotifyData(BFYConfig.getOtherParamsForKey("notifyData", ""));
            NotifyHelper.tryPushWakeup(this);
            FrameLayout container = findViewById(R.id.fl_splash_ad);
            AdManager.showSplashAd(this, container, true, this::openHome);
        });
    }

    public void openHome() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing here means Back from the home does not return to the splash.
        finish();
    }
}
