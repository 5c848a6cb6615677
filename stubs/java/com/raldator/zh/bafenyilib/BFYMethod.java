// Stand-in for the maker's base library (com.raldator.zh.bafenyilib): the state flags come from the
// params, and the agreement pages open in the browser from the urls the params give.
package com.raldator.zh.bafenyilib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum;

public class BFYMethod {
    public static boolean isReviewState() {
        return "1".equals(BFYConfig.getOtherParamsForKey("isReview", "0"));
    }

    public static boolean isShowAdState() {
        return "1".equals(BFYConfig.getOtherParamsForKey("isShowAd", "0"));
    }

    public static void openUrl(Activity activity, Enum.UrlType type) {
        String url = BFYConfig.getOtherParamsForKey(type == Enum.UrlType.UrlTypePrivacy ? "privacyUrl" : "agreementUrl", "");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public interface UpdateTypeCallback {
        void onResult(Enum.ShowUpdateType type);
    }

    /** An update is due when the params name a version code above the installed one. */
    public static void getUpdateType(boolean isAuto, boolean showTip, UpdateTypeCallback callback) {
        int installed;
        try {
            Application app = BFYConfig.getApplication();
            installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            installed = 0;
        }
        boolean newer = Integer.parseInt(BFYConfig.getUpdateVersion()) > installed;
        callback.onResult(newer ? Enum.ShowUpdateType.ShowUpdateTypeNormal : Enum.ShowUpdateType.ShowUpdateTypeNone);
    }

    /** Opens the download page that the params give for the new version. */
    public static void updateApk(Activity activity) {
        String url = BFYConfig.getOtherParamsForKey("updateUrl", "");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The version of a library that the app relies on, as the params record it. */
    public static String getRelyVersion(String key) {
        return BFYConfig.getOtherParamsForKey(key, "");
    }
}
