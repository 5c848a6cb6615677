// Stand-in for Huawei AppGallery Connect core (com.huawei.agconnect): the route (data site) an
// instance talks to.
package com.huawei.agconnect;

public enum AGCRoutePolicy {
    UNKNOWN("UNKNOWN"),
    CHINA("CN");

    private final String routeName;

    AGCRoutePolicy(String routeName) {
        this.routeName = routeName;
    }

    public String getRouteName() {
        return routeName;
    }
}
