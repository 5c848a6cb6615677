// Stand-in for the cloud-database engine (see CloudDBEngine): upsert, delete and query in a zone.
package clouddb;

import com.huawei.agconnect.cloud.database.CloudDBZone;
import com.huawei.agconnect.cloud.database.CloudDBZoneSnapshot;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CloudDBZone.class)
public class ShadowCloudDBZone {
    @Implementation
    protected int nativeUpsert(long cloudDBZoneHandle, String objectType, long[] objectHandleArray) throws Exception {
        return CloudDBEngine.upsert(cloudDBZoneHandle, objectType, objectHandleArray);
    }

    @Implementation
    protected int nativeDelete(long cloudDBZoneHandle, String objectType, long[] objectHandleArray) throws Exception {
        return CloudDBEngine.delete(cloudDBZoneHandle, objectType, objectHandleArray);
    }

    /**
     * Query policy is ignored, so cloud-only and local-only queries read the same data, unlike the
     * library.
     */
    @Implementation
    protected void nativeQueryObjectList(long cloudDBZoneHandle, long queryHandle, int queryPolicy, long listHandle,
                                         CloudDBZoneSnapshot<?> queryResult) throws Exception {
        CloudDBEngine.query(cloudDBZoneHandle, queryHandle, listHandle);
    }
}
