// Stand-in for Huawei AppGallery Connect common (com.huawei.agconnect.common.api): the app install's
// id, made once at random and kept in the app's preferences.
package com.huawei.agconnect.common.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AGCInstanceID {
    private final SharedPreferences prefs;

    private AGCInstanceID(Context context) {
        prefs = context.getSharedPreferences("com.huawei.agconnect.instanceid", Context.MODE_PRIVATE);
    }

    public static AGCInstanceID getInstance(Context context) {
        return new AGCInstanceID(context);
    }

    public synchronized String getId() {
        String id = prefs.getString("aaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("aaid", id).apply();
        }
        return id;
    }
}
