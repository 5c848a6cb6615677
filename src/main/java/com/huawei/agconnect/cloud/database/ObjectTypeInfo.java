/*
 * Mutable holder for a format version, an object type version and the list of CloudDBZoneObject
 * classes, set and read through plain accessors.
 */
package com.huawei.agconnect.cloud.database;

import java.util.List;

public class ObjectTypeInfo {
    public int formatVersion;

    public long objectTypeVersion;

    public List<Class<? extends CloudDBZoneObject>> objectTypes;

    public int getFormatVersion() {
        return this.formatVersion;
    }

    public long getObjectTypeVersion() {
        return this.objectTypeVersion;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this holder; it is null
     * until setObjectTypes is called.
     */
    public List<Class<? extends CloudDBZoneObject>> getObjectTypes() {
        return this.objectTypes;
    }

    public void setFormatVersion(int formatVersion) {
        this.formatVersion = formatVersion;
    }

    public void setObjectTypeVersion(long objectTypeVersion) {
        this.objectTypeVersion = objectTypeVersion;
    }

    public void setObjectTypes(List<Class<? extends CloudDBZoneObject>> objectTypes) {
        this.objectTypes = objectTypes;
    }
}
