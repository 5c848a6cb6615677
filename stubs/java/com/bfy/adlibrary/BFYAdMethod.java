// Plain stand-in for the ad library (com.bfy.adlibrary): no ad network is here, so no ad is shown.
// The splash goes on to the next page at once; a reward video reports that it could not load.
package com.bfy.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class BFYAdMethod {
    public static void showSplashAd(Activity activity, ViewGroup container, String adServer, String adJson,
                                    boolean logOk, String splashType, SplashAdCallBack callBack) {
        callBack.skipNextPager();
    }

    public static void showRewardVideoAd(Activity activity, boolean isShow, String adServer, String adJson,
                                         RewardVideoAdCallBack callBack) {
        callBack.onErrorRewardVideo(false, "", 0, false);
    }
}
