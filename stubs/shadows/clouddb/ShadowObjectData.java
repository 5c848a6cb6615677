// Stand-in for the cloud-database engine (see CloudDBEngine): the row of an object, filled by
// column with the value types the app's records hold.
package clouddb;

import com.huawei.agconnect.cloud.database.ObjectData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ObjectData.class)
public class ShadowObjectData {
    @Implementation
    protected static long nativeCreate(int size) {
        return CloudDBEngine.hold(new CloudDBEngine.Row());
    }

    @Implementation
    protected static void nativeDestroy(long ptr) {
        CloudDBEngine.release(ptr);
    }

    @Implementation
    protected static int nativeSetNameTable(long ptr, String[] names, int size) {
        CloudDBEngine.<CloudDBEngine.Row>get(ptr).names = names.clone();
        return size;
    }

    @Implementation
    protected static boolean nativePutStringByIndex(long ptr, int index, String value) {
        return put(ptr, index, value);
    }

    @Implementation
    protected static boolean nativePutTextByIndex(long ptr, int index, String value) {
        return put(ptr, index, value);
    }

    @Implementation
    protected static boolean nativePutInt64ByIndex(long ptr, int index, long value) {
        return put(ptr, index, value);
    }

    @Implementation
    protected static boolean nativePutNullByIndex(long ptr, int index, int type) {
        return put(ptr, index, null);
    }

    private static boolean put(long ptr, int index, Object value) {
        CloudDBEngine.<CloudDBEngine.Row>get(ptr).values.put(index, value);
        return true;
    }
}
