// Stand-in for Huawei AppGallery Connect core (com.huawei.agconnect): an instance is the app's
// options and context. Without agconnect-services.json there is no instance made at start, so the
// one the app builds also stands as the default one. No services are bundled: getService finds
// none.
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectInstance {
    private static volatile AGConnectInstance defaultInstance;

    private final AGConnectOptions options;

    private AGConnectInstance(AGConnectOptions options) {
        this.options = options;
    }

    public static AGConnectInstance buildInstance(AGConnectOptions options) {
        AGConnectInstance instance = new AGConnectInstance(options);
        defaultInstance = instance;
        return instance;
    }

    public static AGConnectInstance getInstance() {
        return defaultInstance;
    }

    public static AGConnectInstance getInstance(String name) {
        return "DEFAULT_INSTANCE".equals(name) ? defaultInstance : null;
    }

    public AGConnectOptions getOptions() {
        return options;
    }

    public Context getContext() {
        return options.getContext();
    }

    public <T> T getService(Class<T> type) {
        return null;
    }
}
