// Stand-in for Huawei AppGallery Connect datastore (com.huawei.agconnect.datastore): keeps values as
// JSON in the Android SharedPreferences file named by the caller, in the context of the default
// instance. The cipher class the callers name is not applied here.
package com.huawei.agconnect.datastore.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.huawei.agconnect.AGConnectInstance;

public class SharedPrefUtil {
    private static final SharedPrefUtil INSTANCE = new SharedPrefUtil();
    private static final Gson GSON = new Gson();

    public static SharedPrefUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(String fileName) {
        return AGConnectInstance.getInstance().getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public <T> T get(String fileName, String key, Class<T> type, T defValue, Class<?> crypto) {
        String json = prefs(fileName).getString(key, null);
        return json == null ? defValue : GSON.fromJson(json, type);
    }

    public <T> void put(String fileName, String key, Class<T> type, T value, Class<?> crypto) {
        prefs(fileName).edit().putString(key, GSON.toJson(value, type)).apply();
    }

    public void remove(String fileName, String key) {
        prefs(fileName).edit().remove(key).apply();
    }
}
