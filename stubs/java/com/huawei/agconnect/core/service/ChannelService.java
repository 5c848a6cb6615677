// Stand-in for Huawei AppGallery Connect core (com.huawei.agconnect.core.service): tells the channel
// the app was installed from.
package com.huawei.agconnect.core.service;

public interface ChannelService {
    String getCurrentChannelId();
}
