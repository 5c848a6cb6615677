package com.huawei.agconnect.cloud.database;

import android.util.Log;

import java.util.List;

/**
 * Helpers for checking the types of CloudDB zone objects.
 */
public final class ObjectTypeUtil {

    /**
     * isSameObjectType
     *
     * @param objectList the objects to check
     * @return true if all objects share the same package name and object type name
     * (or the list is empty), false otherwise
     */
    public static boolean isSameObjectType(List<? extends CloudDBZoneObject> objectList) {
        CloudDBUtil.checkNotNull(objectList, "The object list must not be null.");
        if (objectList.isEmpty()) {
            Log.w("CloudDBZoneObjectUtil", "isSameObjectType:the object list is empty");
            return true;
        }
        // Every object is compared with the first one's package and type name; one mismatch
        // returns false.
        String originalPkgName = objectList.get(0).getPackageName();
        String originalObjName = objectList.get(0).getObjectTypeName();

        // Determine whether the object is of the same type.
        for (CloudDBZoneObject object: objectList) {
            if (!originalPkgName.equals(object.getPackageName())
                    || !originalObjName.equals(object.getObjectTypeName())) {
                return false;
            }
        }

        return true;
    }
}
