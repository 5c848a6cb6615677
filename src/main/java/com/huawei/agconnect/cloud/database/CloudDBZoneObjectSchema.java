/*
 * Turns a CloudDBZoneObject subclass into a native schema by reflecting over its declared fields,
 * validating them, and writing each field's metadata into native memory through handles. build
 * first checks the type name, that fields exist and the primary key count, and only then allocates
 * the native schema. It then adds rowid, adds one FieldInfo per declared field after per-field
 * checks, confirms every indexed field exists, and appends nine system fields last. FieldInfo
 * setters write straight to the native handle. The schema owns mSchemaPtr until releaseBuffer
 * zeroes it.
 */
package com.huawei.agconnect.cloud.database;

import android.util.Log;

import com.huawei.agconnect.cloud.database.annotations.NotNull;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * cloud db obj schema
 *
 */
public class CloudDBZoneObjectSchema {
    public static final String TAG = "CloudDBZoneObjectSchema";

    // Meta info of object type
    public static final int MAX_PRIMARYKEY_FIELDS_COUNT = 5;
    /**
     * isFieldNameValid and isObjectTypeNameValid reject lengths outside these bounds before
     * running NAME_CHECKER. That pattern also admits only 1 to 30 characters, so the bounds and
     * the regex agree.
     */
    public static final int FIELD_NAME_MIN_LENGTH = 1;
    public static final int FIELD_NAME_MAX_LENGTH = 30;
    public static final int TABLE_NAME_MIN_LENGTH = 1;
    public static final int TABLE_NAME_MAX_LENGTH = 30;
    /**
     * build counts string-typed fields as it goes, so the 101st string field throws.
     */
    public static final int MAX_STRING_TYPE_FIELDS_COUNT = 100;
    /**
     * getAllIndexes enforces this limit on the number of field names listed in one index entry. An
     * entry with six fields throws.
     */
    public static final int MAX_COMPOSITE_INDEX_SIZE = 5;
    /**
     * This limit applies to the number of entries in the map from CloudDBAnnotations.getIndexes,
     * so a 49th index throws.
     */
    public static final int MAX_COMPOSITE_INDEX_CONUT = 48;

    /**
     * 1 << 4 evaluates to 16.
     */
    public static final int DEFAULT_COLLECTION_LENGTH = 1 << 4;

    // Starts with a letter, ends with a letter or digit, at most 30 characters
    public static final Pattern NAME_CHECKER = Pattern.compile("(^[a-zA-Z][A-Za-z0-9_]{0,28}[A-Za-z0-9]$)|(^[a-zA-Z]$)");

    // Starts with a letter, at most 30 characters
    public static final Pattern INDEX_NAME_CHECKER = Pattern.compile("^[a-zA-Z][A-Za-z0-9_]{0,29}$");

    /**
     * System Fields
     */
    public static class SystemFields {
        // Row id field
        public static String rowIdField = "rowid";

        /**
         * Version of data records
         */
        public static String versionField = "naturalbase_version";

        /**
         * Bitmap that notifies which fields are modified
         */
        public static String changedFieldsField = "naturalbase_changedfieldsbitmap";

        /**
         * Synchronization status of a data record
         */
        public static String syncStatusField = "naturalbase_syncstatus";

        /**
         * Flag that indicates whether a data record is deleted
         */
        public static String deletedField = "naturalbase_deleted";

        /**
         * Type for an operation object type for synchronization
         */
        public static String operationTypeField = "naturalbase_operationtype";

        /**
         * Time of lastest accessing
         */
        public static String accessTimeField = "naturalbase_accesstime";

        /**
         * Time of lastest operation
         */
        public static String operationTimeField = "naturalbase_operationtime";

        /**
         * Data record creator field.
         */
        public static String creatorField = "naturalbase_creator";

        /**
         * Data record last modifier field.
         */
        public static String lastModifierField = "naturalbase_lastmodifier";

        /**
         * 10 matches rowid, which build adds first, plus the nine fields that addDefaultField
         * adds.
         */
        public static int systemFieldCount = 10;

        /**
         * Also reserves naturalbase_ttl and natural_version_index, even though addDefaultField
         * adds neither of them, and rowid, which build adds first.
         */
        public static final String[] SYSTEM_FIELD_NAMES = {"naturalbase_version", "naturalbase_changedfieldsbitmap",
            "naturalbase_syncstatus", "naturalbase_deleted", "naturalbase_operationtype", "naturalbase_accesstime",
            "naturalbase_operationtime", "naturalbase_creator", "naturalbase_lastmodifier", "naturalbase_ttl",
            "natural_version_index", "rowid"};

        /**
         * isSystemField looks names up here, so every name in the array is refused as a user field
         * name, including the two that are never added.
         */
        public static final Set<String> SYSTEM_FIELD_SET = new HashSet<>(Arrays.asList(SYSTEM_FIELD_NAMES));
    }

    /**
     * Describes one column of the schema in native memory. Nothing is held on the Java side except
     * the handle, so each getter reads back whatever the last native setter stored.
     */
    public static class FieldInfo {
        /**
         * build hands this handle to the schema through addFieldInfo.
         */
        public long nativeHandle;

        /**
         * Each instance allocates a fresh native field info, and every add method in this class
         * creates a new one.
         */
        public FieldInfo() {
            this.nativeHandle = nativeCreateFieldInfo();
        }

        /**
         * A handle of 0 is treated as no handle, and a new native field info is allocated. Any
         * other value is wrapped as is.
         */
        public FieldInfo(long handle) {
            if (handle == 0) {
                nativeHandle = nativeCreateFieldInfo();
            } else {
                nativeHandle = handle;
            }
        }

        public String getFieldName() {
            return nativeGetFieldName(nativeHandle);
        }

        public void setFieldName(String fieldName) {
            nativeSetFieldName(nativeHandle, fieldName);
        }

        public boolean isIndex() {
            return nativeIsIndex(nativeHandle);
        }

        public boolean isEncrypted() {
            return nativeGetEncrypted(nativeHandle);
        }

        public void setEncrypted(boolean isEncrypted) {
            nativeSetEncrypted(nativeHandle, isEncrypted);
        }

        public boolean isPrimaryKey() {
            return nativeIsPrimeKey(nativeHandle);
        }

        public void setPrimaryKey(boolean isPrimKey) {
            nativeSetPrimeKey(nativeHandle, isPrimKey);
        }

        public boolean isNotNull() {
            return nativeIsNotNull(nativeHandle);
        }

        public void setNotNull(boolean isNotNull) {
            nativeSetNotNull(nativeHandle, isNotNull);
        }

        public void setFieldType(int type) {
            nativeSetFieldType(nativeHandle, type);
        }

        public int getFieldType() {
            return nativeGetFieldType(nativeHandle);
        }

        /**
         * Names that CloudDBUtil.isEmpty reports as empty are skipped without touching the native
         * side. The system-field builders pass null here.
         */
        public void setIndex(String index) {
            if (CloudDBUtil.isEmpty(index)) {
                return;
            }

            nativeSetIndexName(nativeHandle, index);
        }

        /**
         * A null default returns early, leaving the native default as it was.
         */
        public void setDefaultValue(DataValue value) {
            if (value == null) {
                return;
            }
            nativeSetDefaultValue(nativeHandle, value.getHandle());
        }

        private native long nativeCreateFieldInfo();

        private native void nativeSetFieldName(long nativeHandle, String fieldName);

        private native String nativeGetFieldName(long nativeHandle);

        private native void nativeSetFieldType(long nativeHandle, int type);

        private native int nativeGetFieldType(long nativeHandle);

        private native boolean nativeIsNotNull(long nativeHandle);

        private native void nativeSetNotNull(long nativeHandle, boolean isNotNull);

        private native boolean nativeIsPrimeKey(long nativeHandle);

        private native void nativeSetPrimeKey(long nativeHandle, boolean isPrimKey);

        private native boolean nativeGetEncrypted(long nativeHandle);

        private native void nativeSetEncrypted(long nativeHandle, boolean isEncrypted);

        private native boolean nativeIsIndex(long nativeHandle);

        private native void nativeSetIndexName(long nativeHandle, String indexName);

        private native void nativeSetDefaultValue(long nativeHandle, long defaultValueHandle);
    }

    /**
     * <p>Build the schema of an object type class
     * @param clazz
     * @return the built schema
     */
    public static CloudDBZoneObjectSchema build(Class<? extends CloudDBZoneObject> clazz) {
        // The simple name is validated and becomes the schema name. The canonical class name is
        // what gets passed as packageName to the native schema.
        String schemaName = clazz.getSimpleName();
        Field[] fields;

        Log.d(TAG, "build: start build schema of " + schemaName);
        // getDeclaredFields returns every field declared in this class whatever its modifiers, but
        // not inherited ones. Each of them goes through the checks below.
        fields = clazz.getDeclaredFields();
        // These two checks throw before nativeCreateSchema runs, so a class that fails them causes
        // no native allocation.
        validCheck(schemaName, fields);
        validPrimaryKeys(clazz);
        CloudDBZoneObjectSchema schemaInfo = new CloudDBZoneObjectSchema(schemaName, clazz.getCanonicalName());
        // Adding rowid before the loop places it ahead of every user field in the native schema.
        addRowIdField(schemaInfo);

        Set<String> allFields = new HashSet<>();
        int strFieldCount = 0;
        // For each field, the name is checked first, then the annotation rules in verifyField, and
        // only after that is a FieldInfo built.
        for (Field field : fields) {
            String fieldName = field.getName();
            if (!isFieldNameValid(fieldName)) {
                throw new IllegalArgumentException("Field name " + fieldName + " is invalid.");
            }

            verifyField(clazz, field);
            FieldType fieldType = CloudDBUtil.getFieldType(field.getGenericType().toString());
            // Because of short-circuiting, the counter only increments for string fields. With 100
            // string fields the count ends at 100 and passes; a 101st makes it 101 > 100 and
            // throws.
            if (fieldType == FieldType.OBJECT_FIELD_TYPE_STRING && (++strFieldCount > MAX_STRING_TYPE_FIELDS_COUNT)) {
                throw new IllegalArgumentException("The count of string type field exceeds the limit.");
            }
            allFields.add(fieldName);
            FieldInfo fieldInfo = new FieldInfo();
            fieldInfo.setFieldName(fieldName);
            fieldInfo.setFieldType(fieldType.getValue());
            fieldInfo.setPrimaryKey(CloudDBAnnotations.isPrimaryKey(clazz, field));
            fieldInfo.setNotNull(CloudDBAnnotations.isNotNull(clazz, field));
            // The index names come from the annotations; a field listed in several indexes gets
            // setIndex called once per name.
            buildFieldIndexName(CloudDBAnnotations.getIndexNames(clazz, field), fieldInfo);
            fieldInfo.setDefaultValue(CloudDBAnnotations.getDefaultValue(field));
            fieldInfo.setEncrypted(CloudDBAnnotations.isEntireEncrypted(field));
            schemaInfo.addFieldInfo(fieldInfo);
        }
        // This check runs after the loop because allFields is only complete then. For example, an
        // index naming "age" on a class without an age field throws here.
        Set<String> allIndexes = getAllIndexes(clazz);
        if (!allFields.containsAll(allIndexes)) {
            throw new IllegalArgumentException("Invalid field detected in the index definition.");
        }
        // System fields are appended after all user fields, so they sit last in the native schema.
        addDefaultField(schemaInfo);
        return schemaInfo;
    }

    public static native long nativeCreateSchema(String schemaName, String packageName);

    public static native void nativeAddFieldInfo(long schemaPtr, long fieldInfoHandle);

    public static native String nativeGetSchemaName(long schemaPtr);

    /**
     * releaseBuffer calls this and then zeroes the pointer.
     */
    public static native void nativeDestroy(long schemaPtr);

    /**
     * Passes each name to setIndex in order, so a field that belongs to several indexes gets
     * several native index names.
     */
    public static void buildFieldIndexName(List<String> indexNames, FieldInfo fieldInfo) {
        if (indexNames.isEmpty()) {
            return;
        }

        for (String indexName : indexNames) {
            fieldInfo.setIndex(indexName);
        }
    }

    /**
     * Only Date and ByteArray get a non-empty prefix. verifyField treats a non-empty prefix as the
     * sign that the type may not be not-null, defaulted or a primary key.
     */
    public static String generateErrorMsgPrefix(FieldType fieldType) {
        String errMsg = "";
        switch (fieldType) {
            case OBJECT_FIELD_TYPE_DATE:
                errMsg = "Date type ";
                break;
            case OBJECT_FIELD_TYPE_BYTE_ARRAY:
                errMsg = "ByteArray type ";
                break;
            default:
                errMsg = "";
                break;
        }
        return errMsg;
    }

    /**
     * Only fields declared directly on clazz are found. A missing name surfaces as
     * IllegalArgumentException rather than the checked NoSuchFieldException.
     */
    public static Field getFieldByName(String fieldName, Class<? extends CloudDBZoneObject> clazz) {
        Field field;
        try {
            field = clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("The field name is null or does not exist.");
        }
        return field;
    }

    /**
     * Validates every index entry and returns the union of the field names they use. For example,
     * idx_a:[a,b] and idx_b:[b,c] yield {a,b,c}. A field repeated across indexes is allowed, but
     * [a,a] in one index throws, because the set has size 1 while the list has size 2.
     */
    public static Set<String> getAllIndexes(Class<? extends CloudDBZoneObject> clazz) {
        Map<String, List<String>> indexes = CloudDBAnnotations.getIndexes(clazz);
        if (indexes.size() > MAX_COMPOSITE_INDEX_CONUT) {
            throw new IllegalArgumentException("The count of index exceeds the limit.");
        }
        Set<String> allIndexes = new HashSet<>();

        for (Map.Entry<String, List<String>> index : indexes.entrySet()) {
            String indexName = index.getKey();
            // isIndexNameValid accepts a null key, so only non-null names are matched against
            // INDEX_NAME_CHECKER.
            if (!isIndexNameValid(indexName)) {
                Log.e(TAG, "build: index name \"" + indexName + "\" is invalid.");
                throw new IllegalArgumentException("Index name " + indexName + " is invalid.");
            }

            if (index.getValue().size() > MAX_COMPOSITE_INDEX_SIZE) {
                throw new IllegalArgumentException("The count of field in " + indexName + " index exceeds the limit.");
            }

            if (new HashSet<>(index.getValue()).size() < index.getValue().size()) {
                throw new IllegalArgumentException("Duplicate field detected in the index definition.");
            }
            allIndexes.addAll(index.getValue());
        }
        return allIndexes;
    }

    /**
     * The checks run in order: emptiness, length, system-name membership, and finally the pattern.
     * So "rowid" matches NAME_CHECKER but is still refused as a system name.
     */
    public static boolean isFieldNameValid(String fieldName) {
        if (CloudDBUtil.isEmpty(fieldName)) {
            Log.w(TAG, "isFieldNameValid: field name " + fieldName + " is invalid.");
            return  false;
        }

        int nameLength = fieldName.length();
        if (nameLength  > FIELD_NAME_MAX_LENGTH || nameLength < CloudDBZoneObjectSchema.FIELD_NAME_MIN_LENGTH) {
            Log.w(TAG, "isFieldNameValid: the length of field name must be between "
                    + FIELD_NAME_MIN_LENGTH + " and " + FIELD_NAME_MAX_LENGTH + ".");
            return  false;
        }

        if (isSystemField(fieldName)) {
            Log.w(TAG, "isFieldNameValid: prohibit using system predefined field: " + fieldName);
            return  false;
        }

        // A name matches either as a single letter, or as a letter followed by up to 28 letters,
        // digits or underscores and ending in a letter or digit. So "a_1" passes, while "a_" and
        // "_a" fail.
        return NAME_CHECKER.matcher(fieldName).matches();
    }

    /**
     * A null name counts as valid. Unlike field names, index names may end in an underscore, so
     * "idx_" passes.
     */
    public static boolean isIndexNameValid(String indexName) {
        if (indexName == null) {
            return true;
        }

        return INDEX_NAME_CHECKER.matcher(indexName).matches();
    }

    /**
     * Follows the same rules as isFieldNameValid except for the system-name check, so a type may
     * be named "rowid".
     */
    public static boolean isObjectTypeNameValid(String typeName) {
        if (CloudDBUtil.isEmpty(typeName)) {
            Log.w(TAG,"isObjectTypeNameValid: object type name:" + typeName + " is invalid.");
            return  false;
        }

        int nameLength = typeName.length();
        if (nameLength > TABLE_NAME_MAX_LENGTH || nameLength < TABLE_NAME_MIN_LENGTH) {
            Log.w(TAG,"isObjectTypeNameValid: the length of object type name must be between "
                    + TABLE_NAME_MIN_LENGTH + " and " + TABLE_NAME_MAX_LENGTH + ".");
            return false;
        }

        return NAME_CHECKER.matcher(typeName).matches();
    }

    /**
     * The call order here fixes the order of these fields in the native schema, right after the
     * user fields.
     */
    public static void addDefaultField(CloudDBZoneObjectSchema schemaInfo) {
        addVersionField(schemaInfo);
        addChangedField(schemaInfo);
        addSyncStatusField(schemaInfo);
        addDeleteStatusField(schemaInfo);
        addSyncOperationTypeField(schemaInfo);
        addAccessTimeField(schemaInfo);
        addOperationTimeField(schemaInfo);
        addCreatorField(schemaInfo);
        addLastModifierField(schemaInfo);
    }

    /**
     * HashSet lookup is exact and case-sensitive. "ROWID" is therefore not a system name, and
     * NAME_CHECKER alone decides it.
     */
    public static boolean isSystemField(String fieldName) {
        return SystemFields.SYSTEM_FIELD_SET.contains(fieldName);
    }

    /**
     * The changed-fields bitmap is a byte-array column whose default is an empty array.
     */
    public static void addChangedField(CloudDBZoneObjectSchema schemaInfo) {
        FieldInfo changedFields = new FieldInfo();
        changedFields.setFieldName(SystemFields.changedFieldsField);
        changedFields.setFieldType(FieldType.OBJECT_FIELD_TYPE_BYTE_ARRAY.getValue());
        changedFields.setPrimaryKey(false);
        changedFields.setNotNull(false);
        changedFields.setIndex(null);
        changedFields.setDefaultValue(new DataValue(FieldType.OBJECT_FIELD_TYPE_BYTE_ARRAY, new byte[0]));
        schemaInfo.addFieldInfo(changedFields);
    }

    /**
     * rowid is a long with default 0 and is not a primary key. The class's own primary keys come
     * from its annotations.
     */
    public static void addRowIdField(CloudDBZoneObjectSchema schemaInfo) {
        FieldInfo rowIdField = new FieldInfo();
        rowIdField.setFieldName(SystemFields.rowIdField);
        rowIdField.setFieldType(FieldType.OBJECT_FIELD_TYPE_LONG.getValue());
        rowIdField.setPrimaryKey(false);
        rowIdField.setNotNull(false);
        rowIdField.setIndex(null);
        rowIdField.setDefaultValue(new DataValue(FieldType.OBJECT_FIELD_TYPE_LONG, 0L));
        schemaInfo.addFieldInfo(rowIdField);
    }

    /**
     * The version column is a long defaulting to 0.
     */
    public static void addVersionField(CloudDBZoneObjectSchema schemaInfo) {
        FieldInfo versionField = new FieldInfo();
        versionField.setFieldName(SystemFields.versionField);
        versionField.setFieldType(FieldType.OBJECT_FIELD_TYPE_LONG.getValue());
        versionField.setPrimaryKey(false);
        versionField.setNotNull(false);
        versionField.setIndex(null);
        versionField.setDefaultValue(new DataValue(FieldType.OBJECT_FIELD_TYPE_LONG, 0L));
        schemaInfo.addFieldInfo(versionField);
    }

    /**
     * Sync status is a byte defaulting to 1, whereas the operation-type byte below defaults to 0.
     */
    public static void addSyncStatusField(CloudDBZoneObjectSchema schemaInfo) {
        FieldInfo syncStatusField = new FieldInfo();
        syncStatusField.setFieldName(SystemFields.syncStatusField);
        syncStatusField.setFieldType(FieldType.OBJECT_FIELD_TYPE_BYTE.getValue());
        syncStatusField.setPrimaryKey(false);
        syncStatusField.setNotNull(false);
        syncStatusField.setIndex(null);
        syncStatusField.setDefaultValue(new DataValue(FieldType.OBJECT_FIELD_TYPE_BYTE, (byte) 1));
        schemaInfo.addFieldInfo(syncStatusField);
    }

    /**
     * Operation type is a byte column whose default is 0.
     */
    public static void addSyncOperationTypeField(CloudDBZoneObjectSchema schemaInfo) {
        FieldInfo syncOperationTypeField = new FieldInfo();
        syncOperationTypeField.setFieldName(SystemFields.operationTypeField);
        syncOperationTypeField.setFieldType(FieldType.OBJECT_FIELD_TYPE_BYTE.getValue());
        syncOperationTypeField.setPrimaryKey(false);
        syncOperationTypeField.setNotNull(false);
        syncOperationTypeField.setIndex(null);
        syncOperationTypeField.setDefaultValue(new DataValue(FieldType.OBJECT_FIELD_TYPE_BYTE, (byte) 0));
        schemaInfo.addFieldInfo(syncOperationTypeField);
    }

    /**
     * The access time is stored as a long whose default is 0.
     */
    public static void addAccessTimeField(CloudDBZoneObjectSchema schemaInfo) {
        FieldInfo accessTimeField = new FieldInfo();
        accessTimeField.setFieldName(SystemFields.accessTimeField);
        accessTimeField.setFieldType(FieldType.OBJECT_FIELD_TYPE_LONG.getValue());
        accessTimeField.setPrimaryKey(false);
        accessTimeField.setNotNull(false);
        accessTimeField.setIndex(null);
        accessTimeField.setDefaultValue(new DataValue(FieldType.OBJECT_FIELD_TYPE_LONG, 0L));
        schemaInfo.addFieldInfo(accessTimeField);
    }

    /**
     * The operation time is stored as a long whose default is 0.
     */
    public static void addOperationTimeField(CloudDBZoneObjectSchema schemaInfo) {
        FieldInfo operationTimeField = new FieldInfo();
        operationTimeField.setFieldName(SystemFields.operationTimeField);
        operationTimeField.setFieldType(FieldType.OBJECT_FIELD_TYPE_LONG.getValue());
        operationTimeField.setPrimaryKey(false);
        operationTimeField.setNotNull(false);
        operationTimeField.setIndex(null);
        operationTimeField.setDefaultValue(new DataValue(FieldType.OBJECT_FIELD_TYPE_LONG, 0L));
        schemaInfo.addFieldInfo(operationTimeField);
    }

    /**
     * Creator is a string column whose default is the string "0".
     */
    public  static  void addCreatorField(CloudDBZoneObjectSchema schemaInfo) {
        FieldInfo creatorField = new FieldInfo();
        creatorField.setFieldName(SystemFields.creatorField);
        creatorField.setFieldType(FieldType.OBJECT_FIELD_TYPE_STRING.getValue());
        creatorField.setPrimaryKey(false);
        creatorField.setNotNull(false);
        creatorField.setIndex(null);
        creatorField.setDefaultValue(new DataValue(FieldType.OBJECT_FIELD_TYPE_STRING, "0"));
        schemaInfo.addFieldInfo(creatorField);
    }

    /**
     * Last modifier is a string column whose default is an empty string.
     */
    public  static void addLastModifierField(CloudDBZoneObjectSchema schemaInfo) {
        FieldInfo lastModifierField = new FieldInfo();
        lastModifierField.setFieldName(SystemFields.lastModifierField);
        lastModifierField.setFieldType(FieldType.OBJECT_FIELD_TYPE_STRING.getValue());
        lastModifierField.setPrimaryKey(false);
        lastModifierField.setNotNull(false);
        lastModifierField.setIndex(null);
        lastModifierField.setDefaultValue(new DataValue(FieldType.OBJECT_FIELD_TYPE_STRING, ""));
        schemaInfo.addFieldInfo(lastModifierField);
    }

    /**
     * The deleted flag is a boolean defaulting to false.
     */
    public static void addDeleteStatusField(CloudDBZoneObjectSchema schemaInfo) {
        FieldInfo deletedField = new FieldInfo();
        deletedField.setFieldName(SystemFields.deletedField);
        deletedField.setFieldType(FieldType.OBJECT_FIELD_TYPE_BOOLEAN.getValue());
        deletedField.setPrimaryKey(false);
        deletedField.setNotNull(false);
        deletedField.setIndex(null);
        deletedField.setDefaultValue(new DataValue(FieldType.OBJECT_FIELD_TYPE_BOOLEAN, false));
        schemaInfo.addFieldInfo(deletedField);
    }

    /**
     * A class with no declared fields throws here even if its name is valid.
     */
    public static void validCheck(String schemaName, Field[] fields) {
        if (!isObjectTypeNameValid(schemaName)) {
            throw new IllegalArgumentException("The object name is invalid.");
        }

        if (fields.length == 0) {
            throw new IllegalArgumentException("The object type does not define any field.");
        }
    }

    /**
     * Primary keys come from the annotations. Between one and five are accepted; zero or six and
     * more throw.
     */
    public static void validPrimaryKeys(Class<? extends CloudDBZoneObject> clazz) {
        List<String> primaryKeys = CloudDBAnnotations.getPrimaryKeys(clazz);
        if (primaryKeys.isEmpty()) {
            throw new IllegalArgumentException("The class " + clazz.getSimpleName() + " does not have primary key.");
        }

        if (primaryKeys.size() > MAX_PRIMARYKEY_FIELDS_COUNT) {
            throw new IllegalArgumentException("The count of primary key exceeds the limit.");
        }
    }

    /**
     * Rejects fields whose type is unsupported or whose annotations conflict with their type. Only
     * the first rule broken is reported, because the branches are chained with else-if.
     */
    public static void verifyField(Class<? extends CloudDBZoneObject> clazz, Field field) {
        String fieldName = field.getName();
        FieldType fieldType = CloudDBUtil.getFieldType(field.getGenericType().toString());
        // This reads the NotNull annotation on the field directly. build() sets the stored flag
        // from CloudDBAnnotations.isNotNull instead.
        boolean isNotNull = field.getAnnotation(NotNull.class) != null;
        // The default-value check is by annotation presence only; the value itself is read later
        // in build.
        boolean isDefaultField = CloudDBAnnotations.hasDefaultValue(field);
        boolean isPrimKey = CloudDBAnnotations.isPrimaryKey(clazz, field);

        // The type check comes first so that an unsupported type is never judged by the later
        // rules.
        if (fieldType == FieldType.OBJECT_FIELD_TYPE_INVALID) {
            throw new IllegalArgumentException("The type of " + fieldName + " field is not supported.");
        }

        // For Date and ByteArray, the not-null, default-value and primary-key annotations are each
        // refused.
        String errMsg = generateErrorMsgPrefix(fieldType);
        if (errMsg.length() > 0) {
            if (isNotNull) {
                throw new IllegalArgumentException(errMsg + "can not be set as not null value.");
            } else if (isDefaultField) {
                throw new IllegalArgumentException(errMsg + "can not be set as default value.");
            } else if (isPrimKey) {
                throw new IllegalArgumentException(errMsg + "can not be set as primary key.");
            }
        }

        // A primary key may not be Text and may not have a default. The not-null rule in the else
        // branch does not apply to it, so a not-null key needs no default.
        if (isPrimKey) {
            if (fieldType == FieldType.OBJECT_FIELD_TYPE_TEXT) {
                throw new IllegalArgumentException("Text type can not be set as primary key.");
            } else if (isDefaultField) {
                throw new IllegalArgumentException("The primary key is forbidden to set default value.");
            }
        } else if (isNotNull && !isDefaultField) {
            throw new IllegalArgumentException("The field should be set default value while it is set not null.");
        }
    }

    /**
     * Points to the native schema from nativeCreateSchema. It is 0 after releaseBuffer.
     */
    public long mSchemaPtr;

    /**
     * Each instance allocates its own native schema, and releaseBuffer is the only method here
     * that frees it.
     */
    public CloudDBZoneObjectSchema(String schemaName, String packageName) {
        mSchemaPtr = nativeCreateSchema(schemaName, packageName);
    }

    public long getSchemaPtr() {
        return mSchemaPtr;
    }

    /**
     * The name is read back from the native schema, not from a Java field.
     */
    public String getSchemaName() {
        return nativeGetSchemaName(mSchemaPtr);
    }

    /**
     * Fields appear in the native schema in the order this method is called.
     */
    public void addFieldInfo(FieldInfo fieldInfo) {
        nativeAddFieldInfo(mSchemaPtr, fieldInfo.nativeHandle);
    }

    /**
     * Destroys the native schema only when the pointer is non-zero, then zeroes it, so a second
     * call destroys nothing. After release, the other methods pass 0 to the native calls.
     */
    public void releaseBuffer() {
        if (mSchemaPtr != 0) {
            nativeDestroy(mSchemaPtr);
        }
        mSchemaPtr = 0;
    }
}
