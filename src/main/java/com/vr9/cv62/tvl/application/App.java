/*
 * Application start-up. It keeps the static instance, initializes the libraries, and clears the
 * login singletons before AccountManager starts. It also stores the server time together with the
 * local time at which that server time was taken.
 */
package com.vr9.cv62.tvl.application;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.request.BFYRequest;

import org.litepal.LitePal;

import app.login.AccountManager;
import app.login.CloudUserManager;
import app.login.LoginManager;
import app.util.AppUtils;

public class App extends Application {
    private static App instance;

    /** Set when the params name a newer version than this one. */
    public static boolean hasNewUpdate;

    public long serverTimeMillis;
    public long localTimeMillis;
    public String accountId = "";
    public boolean adsEnabled;

    public static App getInstance() {
        return instance;
    }

    /**
     * Returns the same field as getInstance, read under the class lock.
     */
    public static synchronized App getInstanceSync() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, since static helpers such as VersionUtils read it through
        // getInstance.
        instance = this;
        BFYConfig.init(this);
        Utils.init(this);
        LitePal.initialize(this);
        // The sign-in and cloud record singletons start anew with each App, as with each process.
        LoginManager.instance = null;
        CloudUserManager.instance = null;
        AccountManager.getInstance().initialize(this);
        // Until the server answers, both fields hold the same local reading.
        localTimeMillis = serverTimeMillis = System.currentTimeMillis();
        BFYRequest.getTimeStamp((success, timeStamp) -> {
            if (success) {
                // The timestamp arrives as seconds in text, so "1234" becomes 1234000 ms. The
                // local time is then taken again to mark when that value was received.
                serverTimeMillis = Long.parseLong(timeStamp) * 1000;
                localTimeMillis = System.currentTimeMillis();
            }
        });
        // Read once here; nothing in this class refreshes it later.
        adsEnabled = AppUtils.isAdVisible();
    }
}
