// Stand-in for Huawei AppGallery Connect core (com.huawei.agconnect): an instance's options. There
// is no agconnect-services.json here, so getString finds no value for any path.
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectOptions {
    private final Context context;
    private final AGCRoutePolicy routePolicy;

    AGConnectOptions(Context context, AGCRoutePolicy routePolicy) {
        this.context = context.getApplicationContext();
        this.routePolicy = routePolicy;
    }

    Context getContext() {
        return context;
    }

    public AGCRoutePolicy getRoutePolicy() {
        return routePolicy;
    }

    /** Names the instance's stored data, so the same options find the same data again. */
    public String getIdentifier() {
        return routePolicy.getRouteName();
    }

    public String getString(String path) {
        return null;
    }
}
