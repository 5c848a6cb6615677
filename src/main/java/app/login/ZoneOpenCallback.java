package app.login;

import com.huawei.agconnect.cloud.database.CloudDBZone;

/**
 * Receives a zone once it has opened; nothing is called if opening fails.
 */
public interface ZoneOpenCallback {
    void onZoneOpened(CloudDBZone zone);
}
