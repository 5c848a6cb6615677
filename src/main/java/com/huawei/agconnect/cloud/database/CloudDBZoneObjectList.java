package com.huawei.agconnect.cloud.database;

import android.util.Log;

import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Cursor over a native object list. pos is the index that next() returns.
 */
public class CloudDBZoneObjectList<E extends CloudDBZoneObject> {
    public static final String TAG = "CloudDBZoneObjectList";

    public String mRegionName;
    /**
     * 0 means there is no handle or it was released. size, get, hasNext and next all throw
     * IllegalStateException on 0.
     */
    public long mNativeObjectListHandle = 0L;
    public int pos = 0;

    /**
     * native constructor
     *
     * @param objectDataResultSetHandle the address of handler
     * @return the address of the object list handler
     */
    public static native long nativeCreate(long objectDataResultSetHandle);
    private native void nativeGet(long nativeHandle, int position, List<E> objectList) throws AGConnectCloudDBException;
    private native int nativeSize(long nativeHandle);

    /**
     * native destructor
     *
     * @param objectListHandle the address of cursor
     * @return true if destroy success and false if failed
     */
    public static native boolean nativeRelease(long objectListHandle);

    /**
     * Unusable until setNativeHandle supplies a handle.
     */
    public CloudDBZoneObjectList() {
    }

    public CloudDBZoneObjectList(String regionName, long nativeDataResultSetHandle) {
        this.mRegionName = regionName;
        mNativeObjectListHandle = nativeCreate(nativeDataResultSetHandle);
    }

    /**
     * Get the entity corresponding to the specified location.
     *
     * @param position pos of entity
     * @return the object of entity whose type is CloudDBZoneObject
     */
    public E get(int position) throws AGConnectCloudDBException {
        if (mNativeObjectListHandle == 0L) {
            throw new IllegalStateException("Native handle is invalid.");
        }

        // A list made empty and handed its handle later (setNativeHandle) has no region name.
        if (mRegionName != null && mRegionName.isEmpty()) {
            throw new IllegalStateException("Region name is empty.");
        }

        // The native call appends at most the one requested entity.
        List<E> cloudDBZoneObjectList = new ArrayList<E>(1);
        nativeGet(mNativeObjectListHandle, position, cloudDBZoneObjectList);
        Log.i(TAG, "get: after nativeGetObjectFromCursor.");
        if (cloudDBZoneObjectList.isEmpty()) {
            Log.w(TAG, "get: cloudDBZoneObjectList is empty.");
            return null;
        }
        return cloudDBZoneObjectList.get(0);
    }

    /**
     * Return the native object list handle
     *
     * @return object list handle
     */
    public long getObjectListHandle() {
        return mNativeObjectListHandle;
    }

    /**
     * Judge whether there is a next entity.
     *
     * @return true if exists false if not
     */
    public boolean hasNext() {
        if (mNativeObjectListHandle == 0L) {
            throw new IllegalStateException("Native handle is invalid.");
        }
        // Asks the native list for its size on every call.
        return pos < size();
    }

    /**
     * Get the next entity in the result set
     *
     * @return the next entity in the result set.
     * @throws AGConnectCloudDBException exception
     */
    public E next() throws AGConnectCloudDBException {
        if (mNativeObjectListHandle == 0L) {
            throw new IllegalStateException("Native handle is invalid.");
        }

        if (pos >= size()) {
            Log.w(TAG, "next: there is no next element, size: " + size() + " pos: " + pos);
            throw new NoSuchElementException("There is no next element.");
        }
        // pos advances before get runs, so it moves on even when get throws.
        return get(pos++);
    }

    /**
     * clear object list all resources.
     *
     * @return true if destroy succeed false if failed
     */
    public boolean release() {
        boolean ret = true;
        if (this.mNativeObjectListHandle != 0) {
            ret = nativeRelease(this.mNativeObjectListHandle);
            this.mNativeObjectListHandle = 0L;
        }
        return ret;
    }

    /**
     * set native object list handle
     *
     * @param nativeObjectListHandle the address of native object list
     */
    public void setNativeHandle(long nativeObjectListHandle) {
        // Replaces the handle without releasing the old one, so release it first.
        this.mNativeObjectListHandle = nativeObjectListHandle;
    }

    /**
     * Get the number of entities in the result set.
     *
     * @return the number of entities in the result set.
     */
    public int size() {
        if (mNativeObjectListHandle == 0L) {
            throw new IllegalStateException("Native handle is invalid.");
        }
        return nativeSize(mNativeObjectListHandle);
    }
}
