/*
 * Turns the declared fields of an entity subclass into a column table and hands it to a native
 * object. generateDataMap reads each field by reflection after making it accessible. It then picks
 * a typed put helper from the field's generic type, and each helper writes the column and adds an
 * estimated byte count to the shared mObjectSize. If the total reaches MAX_OBJECT_SIZE the object
 * is rejected; otherwise the version and system field names are appended, and a native object
 * sized by mObjectSize is created and given the data. The returned handle is freed through
 * releaseNativeObject.
 */
package com.huawei.agconnect.cloud.database;

import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Date;

public abstract class CloudDBZoneObject {
    /**
     * Equals 2,097,152 bytes; checkObjectSizeValidate uses >=, so an estimate of exactly this
     * value is already rejected.
     */
    public static final int MAX_OBJECT_SIZE = 2 * 1024 * 1024;

    public static final String TAG = "CloudDBZoneObject";

    public final String entityName;

    public final String packageName;

    /**
     * Running size estimate, reset to zero at the start of generateDataMap, raised by each put
     * helper, then passed to nativeCreate.
     */
    public long mObjectSize;

    /**
     * Written into column valueMapNum + 1 of the data map, the slot named by versionField.
     */
    public long mVersion;

    /**
     * constructor of CloudDBZoneObject
     *
     * @param cls the class of entity extends CloudDBZoneObject
     */
    public CloudDBZoneObject(Class<? extends CloudDBZoneObject> cls) {
        entityName = cls.getSimpleName();
        // getCanonicalName returns null for local or anonymous classes, so such subclasses get a
        // null packageName.
        packageName = cls.getCanonicalName();
        mVersion = 0L;
    }

    public static native long nativeCreate(String classSimpleName, String packageNamePtr, long objectSize);

    public static native void nativeDestroy(long nativeObjectPtr);

    public static native void nativePutNBObjectData(long nativeObjectPtr, long objectDataPtr);

    /**
     * Fills the nine slots after the user columns; for 3 declared fields that is indices 4 to 12.
     * The array needs at least valueMapNum + 10 entries, so systemFieldCount must be at least 10,
     * or this throws ArrayIndexOutOfBoundsException.
     */
    private void addDefaultFieldNames(int valueMapNum, String[] fieldNames) {
        fieldNames[valueMapNum + 1] = CloudDBZoneObjectSchema.SystemFields.versionField;
        fieldNames[valueMapNum + 2] = CloudDBZoneObjectSchema.SystemFields.changedFieldsField;
        fieldNames[valueMapNum + 3] = CloudDBZoneObjectSchema.SystemFields.syncStatusField;
        fieldNames[valueMapNum + 4] = CloudDBZoneObjectSchema.SystemFields.deletedField;

        fieldNames[valueMapNum + 5] = CloudDBZoneObjectSchema.SystemFields.operationTypeField;
        fieldNames[valueMapNum + 6] = CloudDBZoneObjectSchema.SystemFields.accessTimeField;
        fieldNames[valueMapNum + 7] = CloudDBZoneObjectSchema.SystemFields.operationTimeField;
        fieldNames[valueMapNum + 8] = CloudDBZoneObjectSchema.SystemFields.creatorField;
        fieldNames[valueMapNum + 9] = CloudDBZoneObjectSchema.SystemFields.lastModifierField;
    }

    /**
     * The type comes from the string form of the field's declared generic type, not from the
     * runtime value. A null value gets putNull with the invalid type whatever the field type. An
     * unmatched type writes nothing and adds nothing to the size.
     */
    private void assignObjectData(int colIndex, Field field, Object fieldValue, ObjectData objectData) {
        Type genericType = field.getGenericType();
        FieldType fieldType = CloudDBUtil.getFieldType(genericType.toString());
        if (fieldValue == null) {
            objectData.putNull(colIndex, FieldType.OBJECT_FIELD_TYPE_INVALID.getValue());
        } else {
            switch (fieldType) {
                case OBJECT_FIELD_TYPE_BOOLEAN:
                    putBooleanToObjectData(colIndex, fieldValue, objectData);
                    break;
                case OBJECT_FIELD_TYPE_BYTE:
                    putByteToObjectData(colIndex, fieldValue, objectData);
                    break;
                case OBJECT_FIELD_TYPE_SHORT:
                    putShortToObjectData(colIndex, fieldValue, objectData);
                    break;
                case OBJECT_FIELD_TYPE_INT:
                    putIntegerToObjectData(colIndex, fieldValue, objectData);
                    break;
                case OBJECT_FIELD_TYPE_LONG:
                    putLongToObjectData(colIndex, fieldValue, objectData);
                    break;
                case OBJECT_FIELD_TYPE_FLOAT:
                    putFloatToObjectData(colIndex, fieldValue, objectData);
                    break;
                case OBJECT_FIELD_TYPE_DOUBLE:
                    putDoubleToObjectData(colIndex, fieldValue, objectData);
                    break;
                case OBJECT_FIELD_TYPE_BYTE_ARRAY:
                    putBlobToObjectData(colIndex, fieldValue, genericType, objectData);
                    break;
                case OBJECT_FIELD_TYPE_STRING:
                    putStringToObjectData(colIndex, fieldValue, objectData);
                    break;
                case OBJECT_FIELD_TYPE_DATE:
                    putDateToObjectData(colIndex, fieldValue, objectData);
                    break;
                case OBJECT_FIELD_TYPE_TEXT:
                    // A TEXT field holding something other than a Text leaves its column
                    // unwritten.
                    if (fieldValue instanceof Text) {
                        putTextToObjectData(colIndex, (Text) fieldValue, objectData);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void checkObjectSizeValidate() {
        if (mObjectSize >= MAX_OBJECT_SIZE) {
            throw new IllegalArgumentException("The capacity of object exceeds the limit.");
        }
    }

    /**
     * The limit counts UTF-16 chars while the size counts default-charset bytes, so a 200-char
     * string can add more than 200 to mObjectSize; "abc" adds 3.
     */
    private String checkStringValue(String value) {
        if (value.length() > 200) {
            throw new IllegalArgumentException("String type length cannot be greater than 200.");
        }
        CloudDBUtil.checkNoNullChar(value);
        mObjectSize += value.getBytes(Charset.defaultCharset()).length;
        return value;
    }

    /**
     * Reads mObjectSize, so it must run only after every column has been added and the size
     * checked.
     */
    private long createNativeObject() {
        long nativeObjectPtr = nativeCreate(entityName, packageName, mObjectSize);
        if (nativeObjectPtr == 0) {
            throw new IllegalStateException("Create native object failed.");
        }
        return nativeObjectPtr;
    }

    /**
     * setAccessible runs inside a privileged action so that private fields of the subclass can be
     * read by field.get.
     */
    private void doPrivileged(Field field) {
        AccessController.doPrivileged(new PrivilegedAction<Field>() {
            @Override
            public Field run() {
                field.setAccessible(true);
                return field;
            }
        });
    }

    /**
     * Accepts both byte[] and Byte[]; each element adds one byte to the size. A non-array value
     * writes nothing.
     */
    private void putBlobToObjectData(int colIndex, Object fieldValue, Type genericType, ObjectData objectData) {
        if (fieldValue.getClass().isArray()) {
            int length = Array.getLength(fieldValue);
            mObjectSize += length;
            byte[] bytes = new byte[length];
            // Compares against the toString of Byte[].class, which marks boxed elements that must
            // go through toString and parseByte; a null element there throws NullPointerException.
            boolean isWrapped = "class [Ljava.lang.Byte;".equals(genericType.toString());
            for (int j = 0; j < length; j++) {
                if (isWrapped) {
                    bytes[j] = Byte.parseByte(Array.get(fieldValue, j).toString());
                } else {
                    bytes[j] = Array.getByte(fieldValue, j);
                }
            }
            objectData.putBlob(colIndex, bytes, length);
        }
    }

    /**
     * The fixed-width helpers add the primitive's byte width (boolean 1, byte 1, short 2, int 4,
     * long 8, float 4, double 8) and convert the value by parsing its toString.
     */
    private void putBooleanToObjectData(int colIndex, Object fieldValue, ObjectData objectData) {
        mObjectSize += 1L;
        objectData.putBoolean(colIndex, Boolean.parseBoolean(fieldValue.toString()));
    }

    private void putByteToObjectData(int colIndex, Object fieldValue, ObjectData objectData) {
        mObjectSize += 1L;
        objectData.putInt8(colIndex, Byte.valueOf(fieldValue.toString()));
    }

    private void putDateToObjectData(int colIndex, Object fieldValue, ObjectData objectData) {
        // The size counts the bytes of the Date's toString text rather than a fixed width; the
        // cast throws ClassCastException for a non-Date value.
        mObjectSize += fieldValue.toString().getBytes(Charset.defaultCharset()).length;
        objectData.putDatetime(colIndex, (Date) fieldValue);
    }

    private void putDoubleToObjectData(int colIndex, Object fieldValue, ObjectData objectData) {
        mObjectSize += 8L;
        objectData.putDouble(colIndex, Double.parseDouble(fieldValue.toString()));
    }

    private void putFloatToObjectData(int colIndex, Object fieldValue, ObjectData objectData) {
        mObjectSize += 4L;
        objectData.putFloat(colIndex, Float.parseFloat(fieldValue.toString()));
    }

    private void putIntegerToObjectData(int colIndex, Object fieldValue, ObjectData objectData) {
        mObjectSize += 4L;
        objectData.putInt32(colIndex, Integer.parseInt(fieldValue.toString()));
    }

    private void putLongToObjectData(int colIndex, Object fieldValue, ObjectData objectData) {
        mObjectSize += 8L;
        objectData.putInt64(colIndex, Long.parseLong(fieldValue.toString()));
    }

    private void putShortToObjectData(int colIndex, Object fieldValue, ObjectData objectData) {
        mObjectSize += 2L;
        objectData.putInt16(colIndex, Short.parseShort(fieldValue.toString()));
    }

    private void putStringToObjectData(int colIndex, Object fieldValue, ObjectData objectData) {
        // String.valueOf lets a non-String value through as its text, which must still pass the
        // 200-char and null-char checks.
        objectData.putString(colIndex, checkStringValue(String.valueOf(fieldValue)));
    }

    private void putTextToObjectData(int colIndex, Text fieldValue, ObjectData objectData) {
        String textValue = fieldValue.get();
        // A Text holding null writes nothing and adds nothing; unlike String there is no length
        // limit.
        if (textValue != null) {
            CloudDBUtil.checkNoNullChar(textValue);
            mObjectSize += textValue.getBytes(Charset.defaultCharset()).length;
            objectData.putText(colIndex, textValue);
        }
    }

    /**
     * the function for destroying in java.
     *
     * @param nativeObjectPtr the handle of the native object
     */
    public static void releaseNativeObject(long nativeObjectPtr) {
        nativeDestroy(nativeObjectPtr);
    }

    /**
     * Set the current version.
     *
     * @param version current object version
     */
    private void setObjectVersion(long version) {
        this.mVersion = version;
    }

    /**
     * Checks only the fields declared by the argument's runtime class, not inherited ones, and
     * builds no data. A field that cannot be read is logged and skipped.
     */
    public void checkStringFieldValid(CloudDBZoneObject cloudDBZoneObject) throws IllegalArgumentException {
        Field[] dataMapColumnFields = cloudDBZoneObject.getClass().getDeclaredFields();
        for (Field field : dataMapColumnFields) {
            doPrivileged(field);

            try {
                Object colValue = field.get(cloudDBZoneObject);
                if (colValue instanceof String) {
                    CloudDBUtil.checkStringLength((String) colValue);
                    CloudDBUtil.checkNoNullChar((String) colValue);
                } else if (colValue instanceof Text) {
                    CloudDBUtil.checkNoNullChar(((Text) colValue).get());
                }
            } catch (IllegalAccessException e) {
                Log.w(TAG, "checkStringFieldValid: " + e.getMessage());
            }
        }
    }

    /**
     * Column layout: 0 is the row id, 1 to n are the declared fields, n + 1 is the version, and
     * the remaining system columns follow. getDeclaredFields guarantees no order and includes
     * static fields, and it leaves out this class's own fields such as mVersion.
     */
    public long generateDataMap(CloudDBZoneObject cloudDBZoneObject) throws IllegalArgumentException {
        Field[] dataMapColumnFields = cloudDBZoneObject.getClass().getDeclaredFields();
        int valueMapNum = dataMapColumnFields.length;
        int fieldNameTableColNum = valueMapNum + CloudDBZoneObjectSchema.SystemFields.systemFieldCount;
        ObjectData objectData = new ObjectData(fieldNameTableColNum);
        String[] fieldNames = new String[fieldNameTableColNum];
        fieldNames[0] = CloudDBZoneObjectSchema.SystemFields.rowIdField;
        // Reset so that repeated calls on the same instance do not add onto the previous estimate.
        mObjectSize = 0L;

        try {
            for (int i = 1; i <= valueMapNum; i++) {
                Field field = dataMapColumnFields[i - 1];
                doPrivileged(field);
                String fieldName = field.getName();
                fieldNames[i] = fieldName;
                Object fieldValue;
                try {
                    // mObjectSize grows on this instance even when the argument is a different
                    // object.
                    fieldValue = field.get(cloudDBZoneObject);
                    assignObjectData(i, field, fieldValue, objectData);
                } catch (IllegalAccessException e) {
                    // The column is left unwritten but its name is still recorded at index i.
                    Log.w(TAG, "generateDataMap: " + e.getMessage());
                }
            }
            checkObjectSizeValidate();
        } catch (IllegalArgumentException e) {
            objectData.destroy();
            throw e;
        }
        // Written after the size check, so the version's 8 bytes are not counted in mObjectSize.
        objectData.putInt64(valueMapNum + 1, cloudDBZoneObject.mVersion);
        addDefaultFieldNames(valueMapNum, fieldNames);
        objectData.setNameTable(fieldNames, fieldNameTableColNum);

        long nativeObjectPtr = createNativeObject();
        // Returns the native handle, not objectData; the caller passes it to releaseNativeObject.
        nativePutNBObjectData(nativeObjectPtr, objectData.getObjectDataPtr());
        return nativeObjectPtr;
    }

    public long getObjectSize() {
        // Reflects the last generateDataMap call, and is 0 before any call.
        return mObjectSize;
    }

    /**
     * get name of entity class
     *
     * @return entity class name
     */
    public String getObjectTypeName() {
        return entityName;
    }

    /**
     * get full name which include package
     *
     * @return full canonical name
     */
    public String getPackageName() {
        return packageName;
    }
}
