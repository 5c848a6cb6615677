/*
 * Reply that maps the "accessToken", "productId" and "uid" keys onto public fields, each with a
 * plain getter and setter. Success is still judged by the inherited status, so callers should
 * check isSuccess before trusting these fields.
 */
package com.huawei.agconnect.auth.internal.response;

import com.huawei.agconnect.auth.internal.service.response.TokenResponse;
import com.huawei.agconnect.https.annotation.Result;

public class ProductTokenResponse extends BaseResponse {
    @Result("accessToken")
    public TokenResponse accessToken;

    @Result("productId")
    public String productId;

    @Result("uid")
    public String uid;

    public TokenResponse getAccessToken() {
        return accessToken;
    }

    public String getProductId() {
        return productId;
    }

    public String getUid() {
        return uid;
    }

    public void setAccessToken(TokenResponse accessToken) {
        this.accessToken = accessToken;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
