package com.huawei.agconnect.cloud.database;

/**
 * cloud db snapshot
 * @param <T>
 */
public class CloudDBZoneSnapshot<T extends CloudDBZoneObject> {
    public static final String TAG = "CloudDBZoneSnapshot";
    public boolean isPendingWrites;
    public boolean isSourceFromCloud;
    public CloudDBZoneObjectList<T> snapshotObjects;
    public CloudDBZoneObjectList<T> upsertedObjects;
    public CloudDBZoneObjectList<T> deletedObjects;
    public long nativeHandle = 0L;

    /**
     * CloudDBZoneSnapshot Constructor
     */
    public CloudDBZoneSnapshot() {
    }

    private native void nativeRelease(long snapshotPtr);

    /**
     * Gets the objects of the snapshot
     * @return snapshotObjects
     */
    public CloudDBZoneObjectList<T> getSnapshotObjects() {
        return snapshotObjects;
    }

    /**
     * Gets the upserted objects
     * @return upsertedObjects
     */
    public CloudDBZoneObjectList<T> getUpsertedObjects() {
        return upsertedObjects;
    }

    /**
     * Gets the deleted objects
     * @return deletedObjects
     */
    public CloudDBZoneObjectList<T> getDeletedObjects() {
        return deletedObjects;
    }

    /**
     * Whether the snapshot has pending writes
     * @return isPendingWrites
     */
    public boolean hasPendingWrites() {
        return isPendingWrites;
    }

    /**
     * Sets whether the snapshot comes from the cloud
     * @param isFromCloud
     */
    public void setIsFromCloud(boolean isFromCloud) {
        this.isSourceFromCloud = isFromCloud;
    }

    /**
     * Sets whether the snapshot has pending writes
     * @param isPendingWrites
     */
    public void setHasPendingWrites(boolean isPendingWrites) {
        this.isPendingWrites = isPendingWrites;
    }

    /**
     * Whether the snapshot comes from the cloud
     * @return isSourceFromCloud
     */
    public boolean isFromCloud() {
        return isSourceFromCloud;
    }

    /**
     * Sets the objects of the snapshot
     * @param objects
     */
    public void setSnapshotObjects(CloudDBZoneObjectList<T> objects) {
        this.snapshotObjects = objects;
    }

    /**
     * Releases the native snapshot and detaches the object lists from it
     */
    public void release() {
        // With a native snapshot, only the snapshot handle is freed. The three lists are detached
        // by zeroing their handles instead of releasing each one.
        if (nativeHandle != 0) {
            this.nativeRelease(nativeHandle);
            if (snapshotObjects != null) {
                snapshotObjects.setNativeHandle(0L);
            }

            if (upsertedObjects != null) {
                upsertedObjects.setNativeHandle(0L);
            }

            if (deletedObjects != null) {
                deletedObjects.setNativeHandle(0L);
            }
        } else {
            // Without a native snapshot, only the snapshot list is released. The upserted and
            // deleted lists are left as they are.
            if (snapshotObjects != null) {
                snapshotObjects.release();
            }
        }

        // Zeroing the handle means a later call takes the else branch.
        nativeHandle = 0L;
    }

}
