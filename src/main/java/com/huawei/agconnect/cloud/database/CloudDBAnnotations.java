/*
 * Reads CloudDB schema annotations from model classes and their fields through reflection.
 * Field-level helpers report default values, NOT NULL and entire-encryption flags, while
 * class-level helpers read the PrimaryKeys and Indexes annotations. isNotNull builds on
 * isPrimaryKey, which calls getPrimaryKeys, so every key-related check throws
 * IllegalArgumentException for a class without PrimaryKeys. getIndexNames calls getIndexes, so the
 * Indexes annotation is parsed again on each call.
 */
package com.huawei.agconnect.cloud.database;

import com.huawei.agconnect.cloud.database.annotations.DefaultValue;
import com.huawei.agconnect.cloud.database.annotations.EntireEncrypted;
import com.huawei.agconnect.cloud.database.annotations.Indexes;
import com.huawei.agconnect.cloud.database.annotations.NotNull;
import com.huawei.agconnect.cloud.database.annotations.PrimaryKeys;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CloudDBAnnotations {

    /**
     * Builds a default only for boxed, String or Text fields, because getFieldType matches the
     * generic type string. An Integer field ("class java.lang.Integer") takes intValue. A
     * primitive int field ("int") becomes OBJECT_FIELD_TYPE_INVALID, and Date or byte[] fields
     * also reach the default branch, so all of these yield null even when annotated.
     */
    public static DataValue getDefaultValue(Field field) {
        DefaultValue defaultValueAnnotation = field.getAnnotation(DefaultValue.class);
        if (defaultValueAnnotation == null) {
            return null;
        }

        FieldType dataType = CloudDBUtil.getFieldType(field.getGenericType().toString());
        DataValue value = null;
        switch (dataType) {
            case OBJECT_FIELD_TYPE_TEXT:
                // Text and String defaults have the same 200-character limit as
                // CloudDBUtil.checkStringLength; a 201-character value throws. Both are stored as
                // STRING-typed values.
                if (defaultValueAnnotation.textValue().length() > 200) {
                    throw new IllegalArgumentException("String default value length cannot be greater than 200.");
                }
                value = new DataValue(FieldType.OBJECT_FIELD_TYPE_STRING, defaultValueAnnotation.textValue());
                break;
            case OBJECT_FIELD_TYPE_STRING:
                if (defaultValueAnnotation.stringValue().length() > 200) {
                    throw new IllegalArgumentException("String default value length cannot be greater than 200.");
                }
                value = new DataValue(FieldType.OBJECT_FIELD_TYPE_STRING, defaultValueAnnotation.stringValue());
                break;
            case OBJECT_FIELD_TYPE_BOOLEAN:
                value = new DataValue(dataType, defaultValueAnnotation.booleanValue());
                break;
            case OBJECT_FIELD_TYPE_SHORT:
                value = new DataValue(dataType, defaultValueAnnotation.shortValue());
                break;
            case OBJECT_FIELD_TYPE_INT:
                value = new DataValue(dataType, defaultValueAnnotation.intValue());
                break;
            case OBJECT_FIELD_TYPE_LONG:
                value = new DataValue(dataType, defaultValueAnnotation.longValue());
                break;
            case OBJECT_FIELD_TYPE_FLOAT:
                value = new DataValue(dataType, defaultValueAnnotation.floatValue());
                break;
            case OBJECT_FIELD_TYPE_DOUBLE:
                value = new DataValue(dataType, defaultValueAnnotation.doubleValue());
                break;
            case OBJECT_FIELD_TYPE_BYTE:
                value = new DataValue(dataType, defaultValueAnnotation.byteValue());
                break;
            default:
                break;
        }

        return value;
    }

    /**
     * Compares the field's declared name with the PrimaryKeys list and throws through
     * getPrimaryKeys if the class has no PrimaryKeys annotation.
     */
    public static boolean isPrimaryKey(Class<? extends CloudDBZoneObject> objectClass, Field field) {
        List<String> primaryKeys = getPrimaryKeys(objectClass);
        return primaryKeys.contains(field.getName());
    }

    /**
     * A primary-key field counts as NOT NULL even without the NotNull annotation.
     */
    public static boolean isNotNull(Class<? extends CloudDBZoneObject> objectClass, Field field) {
        if (isPrimaryKey(objectClass, field)) {
            return true;
        }

        return field.getAnnotation(NotNull.class) != null;
    }

    public static boolean hasDefaultValue(Field field) {
        return field.getAnnotation(DefaultValue.class) != null;
    }

    /**
     * The annotation alone is not enough; its isEncrypted value must also be true.
     */
    public static boolean isEntireEncrypted(Field field) {
        EntireEncrypted entireEncrypted = field.getAnnotation(EntireEncrypted.class);
        return (entireEncrypted != null) && entireEncrypted.isEncrypted();
    }

    public static List<String> getPrimaryKeys(Class<? extends CloudDBZoneObject> objectClass) {
        PrimaryKeys primaryKeysAnnotation = objectClass.getAnnotation(PrimaryKeys.class);
        if (primaryKeysAnnotation == null) {
            throw new IllegalArgumentException("The class does not have primary key annotations.");
        }

        // Arrays.asList returns a fixed-size list, so callers cannot add or remove keys from it.
        return Arrays.asList(primaryKeysAnnotation.value());
    }

    /**
     * Returns an empty map when the class has no Indexes annotation. LinkedHashMap keeps the
     * declared order, and a repeated index name replaces the earlier field list.
     */
    public static Map<String, List<String>> getIndexes(Class<? extends CloudDBZoneObject> objectClass) {
        Indexes indexesAnnotation = objectClass.getAnnotation(Indexes.class);
        Map<String, List<String>> indexes = new LinkedHashMap<String, List<String>>();
        if (indexesAnnotation != null) {
            String[] values = indexesAnnotation.value();
            for (String value : values) {
                // Each entry has the form "indexName:field1,field2,..."
                String[] indexAttributes = value.split(":");
                // String.split drops trailing empty strings, so "idx:" gives one part and throws,
                // as do "idx" and "idx:a:b". "idx:a,b" maps idx to [a, b].
                if (indexAttributes.length != 2) {
                    throw new IllegalArgumentException("Illegal indexes annotation value.");
                }

                String indexName = indexAttributes[0];
                // Field names are not trimmed, so "a, b" yields " b", which getIndexNames would
                // not match against a field named b.
                List<String> indexFieldNames = Arrays.asList(indexAttributes[1].split(","));
                indexes.put(indexName, indexFieldNames);
            }
        }

        return indexes;
    }

    /**
     * Lists every index whose field list contains this field's name, in declaration order; a field
     * that is in no index gives an empty list.
     */
    public static List<String> getIndexNames(Class<? extends CloudDBZoneObject> objectClass, Field field) {
        Map<String, List<String>> keyValueIndexes = getIndexes(objectClass);
        List<String> indexNames = new ArrayList<String>();
        for (Map.Entry<String, List<String>> index: keyValueIndexes.entrySet()) {
            List<String> fieldNames = index.getValue();
            if (fieldNames.contains(field.getName())) {
                indexNames.add(index.getKey());
            }
        }

        return indexNames;
    }
}
