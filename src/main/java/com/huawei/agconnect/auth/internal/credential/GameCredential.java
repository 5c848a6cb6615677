/*
 * Carries a game player's sign-in data and writes it into login or link requests as provider 5.
 * The token becomes the request token, and the player fields are packed into a JSON extra-data
 * string. buildExtraData also reads the app and cp ids from the request itself, so the extra data
 * depends on which request is being filled. The constructor sets all fields, and each applyTo call
 * reads them.
 */
package com.huawei.agconnect.auth.internal.credential;

import com.huawei.agconnect.auth.internal.service.request.AuthBaseRequest;
import com.huawei.agconnect.auth.internal.service.request.LinkRequest;
import com.huawei.agconnect.auth.internal.service.request.TokenHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCredential extends BaseProviderCredential {
    public String token;
    public String playerId;
    public String displayName;
    public String imageUrl;
    public int playerLevel;
    public String openId;
    public String unionId;
    public String accessToken;
    public String openIdSign;
    public String timestamp;

    /**
     * 构造方法
     *
     * @param token       token
     * @param playerId    playerId
     * @param displayName displayName
     * @param imageUrl    imageUrl
     * @param playerLevel playerLevel
     * @param timestamp   timestamp
     * @param enabled     enabled
     */
    public GameCredential(String token, String playerId, String displayName, String imageUrl, int playerLevel,
                          String timestamp, boolean enabled, String openId, String unionId, String accessToken,
                          String openIdSign) {

        this.token = token;
        this.playerId = playerId;
        this.displayName = displayName;
        this.imageUrl = imageUrl;
        this.playerLevel = playerLevel;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.openId = openId;
        this.unionId = unionId;
        this.accessToken = accessToken;
        this.openIdSign = openIdSign;
    }

    /**
     * 应用到 TokenHolder
     *
     * @param login TokenHolder
     */
    @Override
    public void applyTo(TokenHolder login) {
        login.setProvider(5);
        login.setToken(token);
        // The extra data needs the app and cp ids that only an AuthBaseRequest supplies, so any
        // other TokenHolder gets provider and token but no extra data.
        if (login instanceof AuthBaseRequest) {
            login.setExtraData(buildExtraData((AuthBaseRequest) login));
        }
    }

    /**
     * 应用到 LinkRequest
     *
     * @param linkRequest LinkRequest
     */
    @Override
    public void applyTo(LinkRequest linkRequest) {
        linkRequest.setProvider(5);
        linkRequest.setToken(token);
        // Unlike the login path, this cast has no instanceof check; provider and token are already
        // set by the time it runs.
        linkRequest.setExtraData(buildExtraData((AuthBaseRequest) linkRequest));
    }

    /**
     * 获取 ExtraData
     *
     * @param authBaseRequest authBaseRequest
     * @return ExtraData
     */
    private String buildExtraData(AuthBaseRequest authBaseRequest) {
        // If any put throws JSONException, result stays null and the request receives null extra
        // data instead of partial JSON.
        String result = null;
        try {
            final JSONObject params = new JSONObject();
            params.put("appId", authBaseRequest.getAppId());
            params.put("cpId", authBaseRequest.getCpId());
            // The timestamp goes under the key "ts", and playerLevel is stored as a number. With
            // Android's org.json, a null value such as a null imageUrl removes that key, so it is
            // absent from the output.
            params.put("ts", timestamp);
            params.put("playerId", playerId);
            params.put("playerLevel", playerLevel);
            params.put("displayName", displayName);
            params.put("imageUrl", imageUrl);

            params.put("openId", openId);
            params.put("unionId", unionId);
            params.put("accessToken", accessToken);
            params.put("openIdSign", openIdSign);

            result = params.toString();

        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * 获取平台标识
     *
     * @return getProvider
     */
    @Override
    public int getProvider() {
        // Matches the provider number that both applyTo methods write.
        return 5;
    }

}
