/*
 * Pairs a field type with a value and passes both to native code, either to create a native value
 * handle or to produce an encrypted string form of the value. The typed constructors accept a
 * value only when the given FieldType matches the Java type, and otherwise throw
 * IllegalArgumentException; the Object constructor accepts any pairing. A Date value is stored as
 * its epoch milliseconds in a Long, so native code receives a number rather than a Date object.
 */
package com.huawei.agconnect.cloud.database;

import java.util.Date;

public class DataValue {
    /**
     * Type tag, sent to native code as its integer from FieldType.getValue().
     */
    public final FieldType type;

    /**
     * Boxed form of the constructor argument; for a Date it holds the Long from getTime() instead.
     */
    public final Object object;

    /**
     * Does not check that type matches the value. A Date becomes its getTime() milliseconds;
     * anything else, including null, is stored as is. Overload resolution reaches this constructor
     * when no typed constructor fits without unboxing, e.g. an argument whose static type is
     * Integer.
     */
    public DataValue(FieldType type, Object value) {
        this.type = type;
        if (value instanceof Date) {
            Date date = (Date) value;
            this.object = date.getTime();
        } else {
            this.object = value;
        }
    }

    /**
     * Encryption happens in native code, which receives the region, the namespace handle, the
     * schema and field names, the type's integer and the stored value; each call crosses into
     * native code anew.
     */
    public String encryptedObject(String regionName, long nsHandle, String schemaName, String fieldName) {
        return nativeEncryptedObject(regionName, nsHandle, schemaName, fieldName, this.type.getValue(), this.object);
    }

    /**
     * Nothing is cached here, so every call asks native code to create a handle from the type code
     * and stored value.
     */
    public long getHandle() {
        return nativeCreate(this.type.getValue(), this.object);
    }

    /**
     * Every typed constructor follows one pattern: the FieldType must be the matching constant, or
     * IllegalArgumentException names both types. With an int literal, new
     * DataValue(OBJECT_FIELD_TYPE_LONG, 5) binds to the int overload and throws, so pass 5L
     * instead.
     */
    public DataValue(FieldType type, boolean value) {
        if (type == FieldType.OBJECT_FIELD_TYPE_BOOLEAN) {
            this.type = type;
            this.object = value;
        } else {
            throw new IllegalArgumentException(
                "Field type does not match field value, field type is " + type + " value type is boolean.");
        }
    }

    public DataValue(FieldType type, byte value) {
        if (type == FieldType.OBJECT_FIELD_TYPE_BYTE) {
            this.type = type;
            this.object = value;
        } else {
            throw new IllegalArgumentException(
                "Field type does not match field value, field type is " + type + " value type is byte.");
        }
    }

    public DataValue(FieldType type, short value) {
        if (type == FieldType.OBJECT_FIELD_TYPE_SHORT) {
            this.type = type;
            this.object = value;
        } else {
            throw new IllegalArgumentException(
                "Field type does not match field value, field type is " + type + " value type is short.");
        }
    }

    public DataValue(FieldType type, int value) {
        if (type == FieldType.OBJECT_FIELD_TYPE_INT) {
            this.type = type;
            this.object = value;
        } else {
            throw new IllegalArgumentException(
                "Field type does not match field value, field type is " + type + " value type is int.");
        }
    }

    public DataValue(FieldType type, long value) {
        if (type == FieldType.OBJECT_FIELD_TYPE_LONG) {
            this.type = type;
            this.object = value;
        } else {
            throw new IllegalArgumentException(
                "Field type does not match field value, field type is " + type + " value type is long.");
        }
    }

    public DataValue(FieldType type, float value) {
        if (type == FieldType.OBJECT_FIELD_TYPE_FLOAT) {
            this.type = type;
            this.object = value;
        } else {
            throw new IllegalArgumentException(
                "Field type does not match field value, field type is " + type + " value type is float.");
        }
    }

    public DataValue(FieldType type, double value) {
        if (type == FieldType.OBJECT_FIELD_TYPE_DOUBLE) {
            this.type = type;
            this.object = value;
        } else {
            throw new IllegalArgumentException(
                "Field type does not match field value, field type is " + type + " value type is double.");
        }
    }

    public DataValue(FieldType type, byte[] value) {
        if (type == FieldType.OBJECT_FIELD_TYPE_BYTE_ARRAY) {
            this.type = type;
            this.object = value;
        } else {
            throw new IllegalArgumentException(
                "Field type does not match field value, field type is " + type + " value type is byte array.");
        }
    }

    public DataValue(FieldType type, String value) {
        if (type == FieldType.OBJECT_FIELD_TYPE_STRING) {
            this.type = type;
            this.object = value;
        } else {
            throw new IllegalArgumentException(
                "Field type does not match field value, field type is " + type + " value type is String.");
        }
    }

    /**
     * A null Date passes the type check and then throws NullPointerException at getTime().
     */
    public DataValue(FieldType type, Date value) {
        if (type == FieldType.OBJECT_FIELD_TYPE_DATE) {
            this.type = type;
            this.object = value.getTime();
        } else {
            throw new IllegalArgumentException(
                "Field type does not match field value, field type is " + type + " value type is Date.");
        }
    }

    public DataValue(FieldType type, Text value) {
        if (type == FieldType.OBJECT_FIELD_TYPE_TEXT) {
            this.type = type;
            this.object = value;
        } else {
            throw new IllegalArgumentException(
                "Field type does not match field value, field type is " + type + " value type is Text.");
        }
    }

    /**
     * Receives the integer form of the field type together with the stored boxed value.
     */
    public static native long nativeCreate(int fieldType, Object object);

    public static native String nativeEncryptedObject(String regionName, long nsHandle, String schemaName,
        String fieldName, int fieldType, Object object);
}
