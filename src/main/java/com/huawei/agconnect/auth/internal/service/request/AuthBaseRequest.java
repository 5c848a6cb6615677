/*
 * Common base for the auth requests. It fixes the server address prefix, tags each request with
 * the SDK name and version, and fills app id, product id and cpId from the instance during
 * initBase.
 */
package com.huawei.agconnect.auth.internal.service.request;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.common.api.BaseRequest;
import com.huawei.agconnect.https.annotation.Header;
import com.huawei.agconnect.https.annotation.Query;

public abstract class AuthBaseRequest extends BaseRequest {

    public static final String SERVER_URL = "http://localhost/agc/apigw/oauth2/third/v1";

    /**
     * Sent as the app_id header.
     */
    @Header("app_id") public String appId;

    /**
     * Sent as the productId query parameter.
     */
    @Query("productId")
    public String productId;

    /**
     * Has no annotation, so it is held on the object rather than marked as a header, query or
     * field.
     */
    public String cpId;

    public String getAppId() {
        return appId;
    }

    public String getCpId() {
        return cpId;
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public void initBase(AGConnectInstance agConnectInstance) {
        super.initBase(agConnectInstance);
        appId = getHeaderAppId();
        productId = getHeaderProductId();
        cpId = agConnectInstance.getOptions().getString("/client/cp_id");
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    {
        // Runs for both constructors, after the BaseRequest constructor returns and before the
        // constructor body.
        setSdkServiceName("agconnect-auth");
        setSdkVersion("1.6.5.300");
    }
    public AuthBaseRequest() {
        super();
    }

    public AuthBaseRequest(AGConnectInstance agConnectInstance) {
        super(agConnectInstance);
    }
}
