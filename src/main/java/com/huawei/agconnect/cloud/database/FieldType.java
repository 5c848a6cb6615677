/*
 * Maps field types to the integer codes passed to native code, from -1 for RELATE and 0 for
 * INVALID up to 11 for TEXT.
 */
package com.huawei.agconnect.cloud.database;

public enum FieldType {
    /**
     * OBJECT_FIELD_TYPE_RELATE
     */
    OBJECT_FIELD_TYPE_RELATE(-1),
    /**
     * OBJECT_FIELD_TYPE_INVALID
     */
    OBJECT_FIELD_TYPE_INVALID(0),
    /**
     * OBJECT_FIELD_TYPE_BOOLEAN
     */
    OBJECT_FIELD_TYPE_BOOLEAN(1),
    /**
     * OBJECT_FIELD_TYPE_BYTE
     */
    OBJECT_FIELD_TYPE_BYTE(2),
    /**
     * OBJECT_FIELD_TYPE_SHORT
     */
    OBJECT_FIELD_TYPE_SHORT(3),
    /**
     * OBJECT_FIELD_TYPE_INT
     */
    OBJECT_FIELD_TYPE_INT(4),
    /**
     * OBJECT_FIELD_TYPE_LONG
     */
    OBJECT_FIELD_TYPE_LONG(5),
    /**
     * OBJECT_FIELD_TYPE_FLOAT
     */
    OBJECT_FIELD_TYPE_FLOAT(6),
    /**
     * OBJECT_FIELD_TYPE_DOUBLE
     */
    OBJECT_FIELD_TYPE_DOUBLE(7),
    /**
     * OBJECT_FIELD_TYPE_BYTE_ARRAY
     */
    OBJECT_FIELD_TYPE_BYTE_ARRAY(8),
    /**
     * OBJECT_FIELD_TYPE_STRING
     */
    OBJECT_FIELD_TYPE_STRING(9),
    /**
     * OBJECT_FIELD_TYPE_DATE
     */
    OBJECT_FIELD_TYPE_DATE(10),
    /**
     * OBJECT_FIELD_TYPE_TEXT
     */
    OBJECT_FIELD_TYPE_TEXT(11);

    public final int value;

    private FieldType(int value) {
        this.value = value;
    }

    /**
     * Scans the constants in declaration order for the code. An unknown code such as 12 or -2
     * returns OBJECT_FIELD_TYPE_INVALID rather than null or an exception, so callers cannot tell
     * it apart from a real 0.
     */
    public static FieldType fromValue(int value) {
        for (FieldType type : values()) {
            if (type.value == value) {
                return type;
            }
        }

        return OBJECT_FIELD_TYPE_INVALID;
    }

    public int getValue() {
        return this.value;
    }
}
