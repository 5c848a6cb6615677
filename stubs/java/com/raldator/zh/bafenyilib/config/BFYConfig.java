// Stand-in for the maker's base library (com.raldator.zh.bafenyilib): the app's remote config. The
// params that the maker's server would send are the data file bfy_params.json beside these
// classes; BFYRequest.getParams stores them and the getters below read what was stored.
package com.raldator.zh.bafenyilib.config;

import android.app.Application;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.json.JSONObject;

public class BFYConfig {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getOtherParamsForKey(String key, String defValue) {
        try {
            JSONObject params = new JSONObject(PreferenceUtil.getString("bfy_params", "{}"));
            return params.has(key) ? params.getString(key) : defValue;
        } catch (Exception e) {
            return defValue;
        }
    }

    public static String getLastUpdateTime() {
        return PreferenceUtil.getString("bfy_params_time", "0");
    }

    public static String getUpdateVersion() {
        return getOtherParamsForKey("update_version", "0");
    }

    public static String getAdServer() {
        return getOtherParamsForKey("adServer", "");
    }

    public static String getStaticticalAppid() {
        return getOtherParamsForKey("appId", "");
    }

    public static String getStatisticalAppSecret() {
        return getOtherParamsForKey("appSecret", "");
    }
}
