package app.login;

import com.huawei.agconnect.cloud.database.CloudDBZone;

/**
 * Receives a zone once it has opened; if opening fails, openZone's onFailure runs instead.
 */
public interface ZoneOpenCallback {
    void onZoneOpened(CloudDBZone zone);
}
