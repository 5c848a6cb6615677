/*
 * Shared body for token-based sign-in style requests. Callers set provider, token and extra data
 * through TokenHolder, while the constructor fills channel id and aaId from the instance.
 * Subclasses only add the endpoint address.
 */
package com.huawei.agconnect.auth.internal.service.request;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.internal.session.AaidCollectConfig;
import com.huawei.agconnect.common.api.AGCInstanceID;
import com.huawei.agconnect.core.service.ChannelService;
import com.huawei.agconnect.https.annotation.Field;

public class TokenSignInRequest extends AuthBaseRequest implements TokenHolder {

    @Field("provider") public int provider;

    @Field("token") public String token;

    /**
     * Stays 0 unless setAutoCreateUser is called.
     */
    @Field("autoCreateUser") public int autoCreateUser;

    @Field("useJwt") public int useJwt = 1;

    @Field("extraData") public String extraData;

    @Field("channelId") public String channelId;

    @Field("aaId") public String aaId;


    public TokenSignInRequest(AGConnectInstance agConnectInstance) {
        super(agConnectInstance);
        ChannelService channelService = agConnectInstance.getService(ChannelService.class);
        // If no ChannelService is registered, channelId stays null.
        if (channelService != null) {
            channelId = channelService.getCurrentChannelId();
        }
        // aaId is read only when collection is enabled in the shared config; otherwise it stays
        // null.
        if (AaidCollectConfig.getInstance().getAaidEnabled()) {
            aaId = AGCInstanceID.getInstance(agConnectInstance.getContext()).getId();
        }
    }

    public void setAutoCreateUser(int autoCreateUser) {
        this.autoCreateUser = autoCreateUser;
    }

    @Override
    public void setExtraData(String tokenExtraData) {
        this.extraData = tokenExtraData;
    }

    @Override
    public void setProvider(int provider) {
        this.provider = provider;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }
}
