// Stand-in for Huawei AppGallery Connect cloud database (com.huawei.agconnect.cloud.database): the
// listener a snapshot subscription hands to the engine.
package com.huawei.agconnect.cloud.database;

public interface OnSnapshotListener<T extends CloudDBZoneObject> {
}
