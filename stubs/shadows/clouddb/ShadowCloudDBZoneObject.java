// Stand-in for the cloud-database engine (see CloudDBEngine): an object handed in, with its row.
package clouddb;

import com.huawei.agconnect.cloud.database.CloudDBZoneObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CloudDBZoneObject.class)
public class ShadowCloudDBZoneObject {
    @Implementation
    protected static long nativeCreate(String classSimpleName, String packageNamePtr, long objectSize) {
        return CloudDBEngine.hold(new CloudDBEngine.Entity(packageNamePtr));
    }

    @Implementation
    protected static void nativePutNBObjectData(long nativeObjectPtr, long objectDataPtr) {
        CloudDBEngine.<CloudDBEngine.Entity>get(nativeObjectPtr).row = CloudDBEngine.release(objectDataPtr);
    }

    @Implementation
    protected static void nativeDestroy(long nativeObjectPtr) {
        CloudDBEngine.release(nativeObjectPtr);
    }
}
