// Stand-in for Huawei AppGallery Connect common (com.huawei.agconnect.common.api): the anonymous
// app id, the same id as AGCInstanceID for the default instance's app.
package com.huawei.agconnect.common.api;

import com.huawei.agconnect.AGConnectInstance;

public enum AAID {
    INSTANCE;

    public String getId() {
        return AGCInstanceID.getInstance(AGConnectInstance.getInstance().getContext()).getId();
    }
}
