/*
 * Represents one registered snapshot listener by its region, native namespace handle and
 * registration id. remove unregisters it in native code, notifies the RemoveCallback once and
 * zeroes the handle, so later calls do nothing.
 */
package com.huawei.agconnect.cloud.database;

public class ListenerHandler {
    /**
     * A single static lock shared by every instance, so removals across all listeners run one at a
     * time.
     */
    public static final Object LOCK = new Object();

    public static final String TAG = "ListenerHandler";

    public String mRegionName;

    public long nativeNSHandle;

    public String registerId;

    public ListenerHandler.RemoveCallback callBack;

    public ListenerHandler(String regionName, long handle, String registerId, ListenerHandler.RemoveCallback cb) {
        this.mRegionName = regionName;
        this.nativeNSHandle = handle;
        this.registerId = registerId;
        this.callBack = cb;
    }

    public void remove() {
        synchronized (LOCK) {
            if (this.nativeNSHandle != 0L) {
                this.nativeUnRegisterSnapshot(this.nativeNSHandle, this.registerId);
            }

            if (this.callBack != null) {
                this.callBack.onRemoved(this);
                this.callBack = null;
            }

            this.nativeNSHandle = 0L;
        }
    }

    /**
     * Leaves the handle at 0 and registerId null, so remove on this instance neither unregisters
     * nor calls back.
     */
    public ListenerHandler() {
        this.callBack = null;
    }

    private native void nativeUnRegisterSnapshot(long nsHandle, String registerId);

    public interface RemoveCallback {
        void onRemoved(ListenerHandler listenerHandler);
    }
}
