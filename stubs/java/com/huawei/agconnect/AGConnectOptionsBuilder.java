// Stand-in for Huawei AppGallery Connect core (com.huawei.agconnect): builds the options of an
// instance.
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectOptionsBuilder {
    private AGCRoutePolicy routePolicy = AGCRoutePolicy.UNKNOWN;

    public AGConnectOptionsBuilder setRoutePolicy(AGCRoutePolicy routePolicy) {
        this.routePolicy = routePolicy;
        return this;
    }

    public AGConnectOptions build(Context context) {
        return new AGConnectOptions(context, routePolicy);
    }
}
