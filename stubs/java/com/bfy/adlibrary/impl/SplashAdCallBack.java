// Stand-in for the ad library (com.bfy.adlibrary): the splash ad callbacks.
package com.bfy.adlibrary.impl;

public interface SplashAdCallBack {
    void OnShow(boolean isSuccess);

    void skipNextPager();

    void OnError(boolean isSuccess, String errorInfo, int type);

    void OnClick();
}
