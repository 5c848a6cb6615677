package com.huawei.agconnect.cloud.database;

/**
 * the info of the app
 *
 */
public class AppInfo {
    /**
     * A plain holder for app settings. The strings start as "" and the ports as 0, so the getters
     * return null only if a setter stored null. The setters store values as given, without
     * validation.
     */
    public String mAppId = "";

    public String mProductId = "";

    public String mClientId = "";

    public String mClientToken = "";

    public String mDomainURL = "";

    public int mHttpsPort = 0;

    public String mBackDomainURL = "";

    public int mBackHttpsPort = 0;

    /**
     * get the App id
     *
     * @return App id
     */
    public String getAppId() {
        return mAppId;
    }

    /**
     * Paired with getBackHttpsPort. This is separate from getDomainURL, and it stays "" until set.
     */
    public String getBackDomainURL() {
        return mBackDomainURL;
    }

    /**
     * Stays 0 until setBackHttpsPort is called.
     */
    public int getBackHttpsPort() {
        return mBackHttpsPort;
    }

    /**
     * get the client id of the {@link AppInfo}
     *
     * @return client id
     */
    public String getClientId() {
        return mClientId;
    }

    /**
     * get the client token of the {@link AppInfo}
     *
     * @return client token
     */
    public String getClientToken() {
        return mClientToken;
    }

    /**
     * get the domain URL
     *
     * @return domain url
     */
    public String getDomainURL() {
        return mDomainURL;
    }

    /**
     * get the HTTPS port value
     *
     * @return the HTTPS port value
     */
    public int getHttpsPort() {
        // Stays 0 until set. The value is not range-checked.
        return mHttpsPort;
    }

    /**
     * get the product id
     *
     * @return product id
     */
    public String getProductId() {
        return mProductId;
    }

    /**
     * setApplication id
     *
     * @param appId app id
     */
    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public void setBackDomainURL(String backDomainURL) {
        this.mBackDomainURL = backDomainURL;
    }

    public void setBackHttpsPort(int backHttpsPort) {
        this.mBackHttpsPort = backHttpsPort;
    }

    /**
     * set the client id
     *
     * @param clientId client id to set
     */
    public void setClientId(String clientId) {
        this.mClientId = clientId;
    }

    /**
     * set the client token
     *
     * @param clientToken client token to set
     */
    public void setClientToken(String clientToken) {
        this.mClientToken = clientToken;
    }

    /**
     * set the domain URL
     *
     * @param domainURL domain URL to set
     */
    public void setDomainURL(String domainURL) {
        this.mDomainURL = domainURL;
    }

    /**
     * set the HTTPS port value
     *
     * @param httpsPort the HTTPS port value to set
     */
    public void setHttpsPort(int httpsPort) {
        this.mHttpsPort = httpsPort;
    }

    /**
     * set the product id
     *
     * @param productId product id to set
     */
    public void setProductId(String productId) {
        this.mProductId = productId;
    }
}
