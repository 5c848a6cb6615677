// Stand-in for the cloud-database engine (see CloudDBEngine): a query's request, read as it is.
package clouddb;

import com.huawei.agconnect.cloud.database.FetchRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FetchRequest.class)
public class ShadowFetchRequest {
    @Implementation
    protected long nativeGenerateNativeFetchRequest(FetchRequest request) {
        return CloudDBEngine.hold(request);
    }

    @Implementation
    protected static void nativeDestroy(long fetchHandle) {
        CloudDBEngine.release(fetchHandle);
    }
}
