/*
 * Builds the object-type description for the cloud database zone. It uses format version 2 and
 * object-type version 1, and lists the user record class as its one type.
 */
package app.login;

import com.huawei.agconnect.cloud.database.CloudDBZoneObject;
import com.huawei.agconnect.cloud.database.ObjectTypeInfo;
import com.raldator.login.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The object types of the cloud database zone: the user record.
 */
public final class ObjectTypeInfoHelper {
    private static final int FORMAT_VERSION = 2;
    private static final int OBJECT_TYPE_VERSION = 1;

    /**
     * Each call builds a new ObjectTypeInfo with its own type list, so no two callers share one.
     */
    public static ObjectTypeInfo getObjectTypeInfo() {
        ObjectTypeInfo objectTypeInfo = new ObjectTypeInfo();
        objectTypeInfo.setFormatVersion(FORMAT_VERSION);
        objectTypeInfo.setObjectTypeVersion(OBJECT_TYPE_VERSION);
        List<Class<? extends CloudDBZoneObject>> objectTypes = new ArrayList<>();
        objectTypes.add(UserInfo.class);
        objectTypeInfo.setObjectTypes(objectTypes);
        return objectTypeInfo;
    }
}
