// Stand-in for Huawei AppGallery Connect common (com.huawei.agconnect.common.api): the base of a
// request to an AGC service: the instance it is for, its app and product ids (from the options),
// the sdk that sends it and the user's access token.
package com.huawei.agconnect.common.api;

import com.huawei.agconnect.AGConnectInstance;

public abstract class BaseRequest {
    private AGConnectInstance instance;
    private String sdkServiceName;
    private String sdkVersion;
    private String accessToken;

    public BaseRequest() {
    }

    public BaseRequest(AGConnectInstance instance) {
        initBase(instance);
    }

    public void initBase(AGConnectInstance instance) {
        this.instance = instance;
    }

    public String getHeaderAppId() {
        return instance.getOptions().getString("client/app_id");
    }

    public String getHeaderProductId() {
        return instance.getOptions().getString("client/product_id");
    }

    public void setSdkServiceName(String sdkServiceName) {
        this.sdkServiceName = sdkServiceName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
