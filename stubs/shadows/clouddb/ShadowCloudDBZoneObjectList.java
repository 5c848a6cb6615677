// Stand-in for the cloud-database engine (see CloudDBEngine): a query's result list.
package clouddb;

import com.huawei.agconnect.cloud.database.CloudDBZoneObjectList;
import com.huawei.agconnect.cloud.database.FetchRequest;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CloudDBZoneObjectList.class)
public class ShadowCloudDBZoneObjectList {
    @Implementation
    protected static long nativeCreate(long objectDataResultSetHandle) {
        FetchRequest request = CloudDBEngine.get(objectDataResultSetHandle);
        return CloudDBEngine.hold(new CloudDBEngine.Found(request.mClassName));
    }

    @Implementation
    protected int nativeSize(long nativeHandle) {
        return CloudDBEngine.<CloudDBEngine.Found>get(nativeHandle).records.size();
    }

    @Implementation
    protected void nativeGet(long nativeHandle, int position, List<Object> objectList) throws Exception {
        CloudDBEngine.read(nativeHandle, position, objectList);
    }

    @Implementation
    protected static boolean nativeRelease(long objectListHandle) {
        return CloudDBEngine.release(objectListHandle) != null;
    }
}
