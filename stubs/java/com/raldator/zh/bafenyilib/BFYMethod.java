// Stand-in for the maker's base library (com.raldator.zh.bafenyilib): the state flags come from the
// params, and the agreement pages open in the browser from the urls the params give.
package com.raldator.zh.bafenyilib;

import android.app.Activity;
import android.content.Intent;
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
}
