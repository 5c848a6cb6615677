package com.huawei.agconnect.cloud.database;

import java.util.Date;

import org.json.JSONArray;

/**
 * Utility checks and conversions used by CloudDB.
 */
public final class CloudDBUtil {

    /**
     * Check whether the object is null.
     *
     * @param obj     obj To be verified
     * @param <T>     T type
     * @param message verification information
     * @return T The verified object
     */
    public static <T> T checkNotNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /**
     * Check whether the string contains the null character.
     *
     * @param value value To be verified
     * @throws IllegalArgumentException Exception caused by illegal input
     */
    public static void checkNoNullChar(String value) {
        if (value.contains("\u0000")) {
            throw new IllegalArgumentException(
                "The string contains illegal character, use the ByteArray type if you intend to send raw bytes.");
        }
    }

    /**
     * Obtains the data type by the data type string converter.
     *
     * @param dataTypeStr data type string
     * @return FieldType the data type
     */
    public static FieldType getFieldType(String dataTypeStr) {
        switch (dataTypeStr) {
            case "class java.util.Date":
                return FieldType.OBJECT_FIELD_TYPE_DATE;
            case "class [B":
                return FieldType.OBJECT_FIELD_TYPE_BYTE_ARRAY;
            case "class java.lang.Boolean":
                return FieldType.OBJECT_FIELD_TYPE_BOOLEAN;
            case "class java.lang.Short":
                return FieldType.OBJECT_FIELD_TYPE_SHORT;
            case "class java.lang.Integer":
                return FieldType.OBJECT_FIELD_TYPE_INT;
            case "class java.lang.Long":
                return FieldType.OBJECT_FIELD_TYPE_LONG;
            case "class java.lang.Float":
                return FieldType.OBJECT_FIELD_TYPE_FLOAT;
            case "class java.lang.Double":
                return FieldType.OBJECT_FIELD_TYPE_DOUBLE;
            case "class java.lang.Byte":
                return FieldType.OBJECT_FIELD_TYPE_BYTE;
            case "class com.huawei.agconnect.cloud.database.Text":
                return FieldType.OBJECT_FIELD_TYPE_TEXT;
            case "class java.lang.String":
                return FieldType.OBJECT_FIELD_TYPE_STRING;
            default:
                return FieldType.OBJECT_FIELD_TYPE_INVALID;
        }
    }

    /**
     * Check whether the CharSequence is empty.
     *
     * @param charSequence charSequence
     * @return boolean result of comparison
     */
    public static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    public static void checkStringLength(String stringValue) {
        if (stringValue.length() > 200) {
            throw new IllegalArgumentException("String type length cannot be greater than 200.");
        }
    }

    /**
     * convert date to org.json.JSONArray
     *
     * @param dateArray dateArray
     * @return org.json.JSONArray result of conversion
     */
    public static JSONArray toJsonArray(Date[] dateArray) {
        JSONArray jsonArray = new JSONArray();
        for (Date date: dateArray) {
            jsonArray.put(date.getTime());
        }
        return jsonArray;
    }

}
