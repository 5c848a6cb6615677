// Stand-in for the ad library (com.bfy.adlibrary): the reward video callbacks.
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean isSuccess);

    void onErrorRewardVideo(boolean isSuccess, String adName, int type, boolean isBigMi);

    void onCloseRewardVideo(boolean isSuccess);

    void onGetReward(boolean isSuccess, int type, String adId, int total, String orderId);
}
