// Stand-in for the cloud-database engine (see CloudDBEngine): opening a zone.
package clouddb;

import com.huawei.agconnect.cloud.database.AGConnectCloudDB;
import com.huawei.agconnect.cloud.database.CloudDBZone;
import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The zone lives only in memory; parentDir and createSynchronous go unused, unlike the library's
 * on-disk local store.
 */
@Implements(AGConnectCloudDB.class)
public class ShadowAGConnectCloudDB {
    @Implementation
    protected void nativeOpenNaturalStore(boolean isAllowToCreate, long zoneConfig, CloudDBZone cloudDBZone,
                                          String parentDir, boolean createSynchronous) throws AGConnectCloudDBException {
        String name = cloudDBZone.getCloudDBZoneConfig().getCloudDBZoneName();
        cloudDBZone.mNativeNSHandle = CloudDBEngine.openZone(name, isAllowToCreate);
        cloudDBZone.mCloudDBZoneID = name;
    }
}
