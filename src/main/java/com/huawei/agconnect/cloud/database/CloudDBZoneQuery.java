package com.huawei.agconnect.cloud.database;

import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The CloudDBZoneQuery class is used to query data in a CloudDBZone object.
 *
 * @param <T> The type of T extends {@link CloudDBZoneObject}.
 */
public class CloudDBZoneQuery<T extends CloudDBZoneObject> {
    public static final String TAG = "CloudDBZoneQuery";
    public static final int MAX_QUERY_TYPE_COUNT = 30;
    public static final int INVALID_OFFSET = -1;

    /**
     * Guards building the native request, including the aggregate path's temporary change to the
     * target fields.
     */
    public final Object lock = new Object();
    /**
     * Sort fields in call order, plus primary keys added during pagination. Both paginate steps
     * iterate this list, so its order fixes the order of cloud values and SQL placeholders.
     */
    public final List<String> allOrderBys = new ArrayList<>();
    public boolean isSorted = false;
    public boolean isPaginate = false;
    public boolean hasLimit = false;
    /**
     * The single pagination anchor. Any non-null value means pagination has been set, and a second
     * call throws.
     */
    public T paginateObject = null;
    public PaginateQueryType paginateType;
    /**
     * The last item added. Drives the syntax checks: and()/or() placement, empty groups, and a
     * trailing relation.
     */
    public QueryNameProvider lastQueryType = PredicateQueryType.DEFAULT_TYPE;
    public FetchRequest mFetchRequest;
    public Class<T> mClazz;
    /**
     * The conditions as the caller built them. The generate methods copy them into tempConditions
     * instead of modifying them.
     */
    public JSONArray queryConditions;
    /**
     * Per-generation copy. It holds the encrypted values, added primary-key order-bys and the
     * paginate entry, and is rebuilt on every generate call.
     */
    public JSONArray tempConditions;
    public List<String> primaryKeys = new ArrayList<>();
    /**
     * Direction of the last orderBy call, or ascending if the primary keys supplied the sort.
     * Every pagination order-by must match it.
     */
    public String paginateOrderByType = null;
    /**
     * Holds only '(' and ')' in call order, for the balance check.
     */
    public final StringBuilder allGroupStr = new StringBuilder();
    /**
     * Open groups. Non-zero blocks limit, orderBy and pagination.
     */
    public int beginGroupCount = 0;
    public int allQueryTypeCount = 0;
    /**
     * False only between beginGroup() or or() and the next clause.
     */
    public boolean needAppendAnd = true;

    /**
     * Leaves the request, the class and the condition list null. Only the two-argument constructor
     * prepares a usable query.
     */
    public CloudDBZoneQuery() {}

    public CloudDBZoneQuery(FetchRequest fetchRequest, Class<T> clazz) {
        mFetchRequest = fetchRequest;
        mClazz = clazz;
        queryConditions = new JSONArray();
        // Primary keys come from the class annotations and are appended to the sort when
        // pagination is used.
        primaryKeys = CloudDBAnnotations.getPrimaryKeys(clazz);
    }

    /**
     * Create a CloudDBZoneQuery object for an object type.
     *
     * @param entityClass CloudDBZoneObject type.
     * @param <T> Class of a type extending CloudDBZoneObject.
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public static <T extends CloudDBZoneObject> CloudDBZoneQuery<T> where(
        @NonNull Class<T> entityClass) {
        CloudDBUtil.checkNotNull(entityClass, "Entity class must not be null.");

        // The request is keyed by the class's simple name.
        FetchRequest fetchRequest = new FetchRequest(entityClass.getSimpleName(), entityClass);
        return new CloudDBZoneQuery<>(fetchRequest, entityClass);
    }

    /**
     * Compares the numeric codes of the field's declared type and the expected type. For example,
     * an Integer field passed to a String predicate throws.
     */
    private void checkFieldValidity(String fieldName, FieldType expectValue) {
        Field field = checkFieldValidity(fieldName);
        FieldType fieldType = CloudDBUtil.getFieldType(field.getGenericType().toString());
        if (fieldType.getValue() != expectValue.getValue()) {
            throw new IllegalArgumentException("The field type mismatches the value type.");
        }
    }

    /**
     * getDeclaredField finds only fields declared on mClazz itself, not inherited ones. A missing
     * field throws IllegalArgumentException instead of NoSuchFieldException.
     */
    private Field checkFieldValidity(String fieldName) {
        CloudDBUtil.checkNotNull(fieldName, "Field name must not be null.");
        Field field;
        try {
            field = mClazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("The field name is null or does not exist.");
        }
        return field;
    }

    private boolean checkGroupDirectionValidity(String groupStr) {
        Deque<Character> groupStack = new LinkedList<>();
        for (int i = 0; i < groupStr.length(); i++) {
            char groupChar = groupStr.charAt(i);
            if (groupChar == '(') {
                groupStack.push(')');
                continue;
            }
            if (groupStack.isEmpty()) {
                return false;
            }
            if (groupStack.peek() != groupChar) {
                return false;
            }
            groupStack.pop();
        }
        return groupStack.isEmpty();
    }

    /**
     * Only byte, short, int, long, float and double fields pass. Every other type throws.
     */
    private void checkNumericFieldTypeValidity(Field field) {
        FieldType fieldType = CloudDBUtil.getFieldType(field.getGenericType().toString());
        switch (fieldType) {
            case OBJECT_FIELD_TYPE_BYTE:
            case OBJECT_FIELD_TYPE_SHORT:
            case OBJECT_FIELD_TYPE_INT:
            case OBJECT_FIELD_TYPE_LONG:
            case OBJECT_FIELD_TYPE_FLOAT:
            case OBJECT_FIELD_TYPE_DOUBLE:
                return;
            default:
                break;
        }
        throw new IllegalArgumentException("The field type is not numeric.");
    }

    /**
     * Condition types accepted by the aggregate, paginate or order filters pass for any field. Any
     * other type throws if the field is entirely encrypted.
     */
    private void checkSupportForEncryptField(boolean isEncrypt, String queryTypeStr) {
        if (QueryNameFilter.AGGREGATE_FILTER.accepts(queryTypeStr)
            || QueryNameFilter.PAGINATE_FILTER.accepts(queryTypeStr)
            || QueryNameFilter.ORDER_FILTER.accepts(queryTypeStr)) {
            return;
        }
        if (isEncrypt) {
            throw new IllegalArgumentException("Encrypted field does not support " + queryTypeStr + ".");
        }
    }

    /**
     * Rewrites comparison conditions on entirely encrypted fields. The name gets the "#ope"
     * suffix, the type becomes STRING, and the value is replaced by its encrypted form. Other
     * condition types and unencrypted fields are left as they are. The field is looked up by the
     * name stored in the condition, so it must run before anything else renames it.
     */
    private void encryptionQueryCondition(String regionName,
        long zoneHandle, boolean isNeedEncrypt) throws JSONException {
        if (!isNeedEncrypt) {
            Log.d(TAG, "no need to encrypt");
            return;
        }
        for (int i = 0; i < tempConditions.length(); i++) {
            JSONObject jsonObject = tempConditions.getJSONObject(i);
            String conditionType = jsonObject.getString("conditionType");
            if (!QueryNameFilter.COMPARISON_FILTER.accepts(conditionType)) {
                continue;
            }
            FieldType fieldType = FieldType.fromValue(jsonObject.getInt("fieldType"));
            Object value = jsonObject.get("value");
            DataValue dataValue = new DataValue(fieldType, value);
            String fieldName = jsonObject.getString("fieldName");
            Field field = checkFieldValidity(fieldName);
            if (CloudDBAnnotations.isEntireEncrypted(field)) {
                jsonObject.put("fieldName", fieldName + "#ope");
                jsonObject.put("fieldType", FieldType.OBJECT_FIELD_TYPE_STRING.getValue());
                jsonObject.put("value", dataValue.encryptedObject(regionName, zoneHandle,
                    mClazz.getSimpleName(), fieldName));
            }
        }
    }

    private void appendRelationType(StringBuilder stringBuilder, RelationType relationType) {
        if (needAppendAnd) {
            stringBuilder.append(" ").append(relationType.getQueryName()).append(" ");
        }
        needAppendAnd = true;
    }

    /**
     * Add an AND relationship to a CloudDBZoneQuery object with the same field group.
     *
     * @return CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> and() {
        // Adds nothing to the SQL or the condition list. AND is already the default connector that
        // appendRelationType inserts, so this call only records the relation for the syntax checks
        // and the count.
        checkBaseQueryTypeBefore(RelationType.AND);
        lastQueryType = RelationType.AND;
        checkAllQueryTypeCount();

        return this;
    }

    /**
     * Add a left-brace symbol ( to the field group.
     * Must be paired with endGroup().
     *
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> beginGroup() {
        // The BEGIN_GROUP JSON entry, the SQL "(" and the '(' in allGroupStr are all added
        // together. needAppendAnd is cleared last so the first clause inside the group gets no
        // connector before it. A group opened right after or() gets no AND before its "(", because
        // or() has already cleared the flag.
        addBeginGroupCondition();

        StringBuilder sqlBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(sqlBuilder, RelationType.AND);
        sqlBuilder.append("(");
        mFetchRequest.setSqlRequest(sqlBuilder);

        allGroupStr.append("(");
        addQueryCondition(RelationType.BEGIN_GROUP);
        needAppendAnd = false;

        beginGroupCount++;

        return this;
    }

    /**
     * Query all string values that use value as the prefix in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_STRING String}
     * @param value String
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> beginsWith(@NonNull String fieldName, @NonNull String value) {
        // The SQL uses LIKE with the value as a prefix pattern: "ab" is sent as "ab%". The
        // condition list keeps the raw value.
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_STRING;
        checkFieldValidity(fieldName, fieldType);

        CloudDBUtil.checkStringLength(value);
        CloudDBUtil.checkNoNullChar(value);
        addQueryCondition(fieldName, PredicateQueryType.BEGINS_WITH, fieldType, value);

        StringBuilder beginsWithBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(beginsWithBuilder, RelationType.AND);
        beginsWithBuilder.append(jointQuotation(fieldName)).append(" like ? ");
        mFetchRequest.setSqlRequest(beginsWithBuilder);
        // The selection argument is added after the placeholder is written, and arguments must
        // stay in the same order as the "?" marks.
        mFetchRequest.addSelectionArgs(value + "%");
        return this;
    }

    /**
     * Query all Text values that use value as the prefix in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_TEXT Text}
     * @param value Text
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> beginsWith(@NonNull String fieldName, @NonNull Text value) {
        // The Text form skips the string length check that the String form applies.
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_TEXT);

        CloudDBUtil.checkNoNullChar(value.get());
        addQueryCondition(fieldName, PredicateQueryType.BEGINS_WITH, FieldType.OBJECT_FIELD_TYPE_STRING, value.get());

        StringBuilder beginsWithBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(beginsWithBuilder, RelationType.AND);
        beginsWithBuilder.append(jointQuotation(fieldName)).append(" like ? ");
        mFetchRequest.setSqlRequest(beginsWithBuilder);
        mFetchRequest.addSelectionArgs(value.get() + "%");
        return this;
    }

    /**
     * Verify the validity of query conditions.
     */
    public void checkQueryConditionValidity() {
        // A query may not end on and() or or(). Group parens must balance and never close before
        // they open. Called only when the condition string is generated, since an unbalanced state
        // is normal while the query is still being built.
        if (lastQueryType == RelationType.OR || lastQueryType == RelationType.AND) {
            throw new IllegalArgumentException("near \"" + lastQueryType.getQueryName() + "\": syntax error.");
        }

        if (!checkGroupDirectionValidity(allGroupStr.toString())) {
            throw new IllegalArgumentException(
                "The query beginGroup and endGroup should come in pairs with right direction.");
        }
    }

    /**
     * Query all string values that contain a value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_STRING String}.
     * @param value String
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> contains(@NonNull String fieldName, @NonNull String value) {
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_STRING;
        checkFieldValidity(fieldName, fieldType);

        CloudDBUtil.checkStringLength(value);
        CloudDBUtil.checkNoNullChar(value);
        addQueryCondition(fieldName, PredicateQueryType.CONTAINS, fieldType, value);

        StringBuilder containsBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(containsBuilder, RelationType.AND);
        containsBuilder.append(jointQuotation(fieldName)).append(" like ? ");
        mFetchRequest.setSqlRequest(containsBuilder);
        // Substring pattern: "ab" is sent as "%ab%".
        mFetchRequest.addSelectionArgs("%" + value + "%");
        return this;
    }

    /**
     * Query all Text values that contain a value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_TEXT Text}.
     * @param value Text
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> contains(@NonNull String fieldName, @NonNull Text value) {
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_TEXT;
        checkFieldValidity(fieldName, fieldType);

        CloudDBUtil.checkNoNullChar(value.get());
        addQueryCondition(fieldName, PredicateQueryType.CONTAINS, fieldType, value.get());

        StringBuilder containsBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(containsBuilder, RelationType.AND);
        containsBuilder.append(jointQuotation(fieldName)).append(" like ? ");
        mFetchRequest.setSqlRequest(containsBuilder);
        mFetchRequest.addSelectionArgs("%" + value.get() + "%");
        return this;
    }

    /**
     * Indicates the end position of pagination.
     *
     * @param queryObject Object with value in the query.
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> endAt(T queryObject) {
        updatePaginateInfo(queryObject, PaginateQueryType.END_AT);
        return this;
    }

    /**
     * Indicates the end position of pagination to exclusive object pagination.
     *
     * @param queryObject Object with value in the query.
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> endBefore(T queryObject) {
        updatePaginateInfo(queryObject, PaginateQueryType.END_BEFORE);
        return this;
    }

    /**
     * Add the right-brace symbol ) to the field group.
     *
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> endGroup() {
        // Rejects an empty group "()" and a group that ends on and() or or(). The count can go
        // below zero on an unmatched endGroup. That is caught by the direction check when the
        // condition string is generated.
        addEndGroupCondition();
        if (lastQueryType == RelationType.BEGIN_GROUP) {
            throw new IllegalArgumentException(
                "near \"" + RelationType.END_GROUP.getQueryName() + "\": syntax error.");
        }

        verifyQueryConditionTypeShouldNotNearByOrAnd(RelationType.END_GROUP.getQueryName());

        StringBuilder sqlBuilder = mFetchRequest.getSqlRequest().append(")");
        mFetchRequest.setSqlRequest(sqlBuilder);
        allGroupStr.append(")");
        addQueryCondition(RelationType.END_GROUP);

        beginGroupCount--;

        return this;
    }

    /**
     * Query all string values that end with the value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_STRING String}.
     * @param value String
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> endsWith(@NonNull String fieldName, @NonNull String value) {
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_STRING;
        checkFieldValidity(fieldName, fieldType);

        CloudDBUtil.checkStringLength(value);
        CloudDBUtil.checkNoNullChar(value);
        addQueryCondition(fieldName, PredicateQueryType.ENDS_WITH, fieldType, value);

        StringBuilder endsBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(endsBuilder, RelationType.AND);
        endsBuilder.append(jointQuotation(fieldName)).append(" like ? ");
        mFetchRequest.setSqlRequest(endsBuilder);
        // Suffix pattern: "ab" is sent as "%ab".
        mFetchRequest.addSelectionArgs("%" + value);
        return this;
    }

    /**
     * Query all Text values that end with the value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_TEXT Text}.
     * @param value Text
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> endsWith(@NonNull String fieldName, @NonNull Text value) {
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_TEXT);

        CloudDBUtil.checkNoNullChar(value.get());
        addQueryCondition(fieldName, PredicateQueryType.ENDS_WITH, FieldType.OBJECT_FIELD_TYPE_STRING, value.get());

        StringBuilder endsBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(endsBuilder, RelationType.AND);
        endsBuilder.append(jointQuotation(fieldName)).append(" like ? ");
        mFetchRequest.setSqlRequest(endsBuilder);
        mFetchRequest.addSelectionArgs("%" + value.get());
        return this;
    }

    /**
     * Query all Boolean values that are equal to value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_BOOLEAN Boolean}.
     * @param value Boolean
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, boolean value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_BOOLEAN;
        checkFieldValidity(fieldName, fieldType);
        // The argument is added before the placeholder is written by fieldEqualTo. Selection
        // arguments must stay in the same order as the "?" marks.
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.EQUAL_TO, fieldType, value);
        return fieldEqualTo(fieldName);
    }

    /**
     * Copies each condition's four known keys into a fresh JSONObject. Later steps can then
     * replace fieldName, fieldType and value on the copy without changing queryConditions. Keys
     * other than these four are dropped. A JSON failure becomes IllegalArgumentException.
     */
    private void generateTempQueryConditions() {
        tempConditions = new JSONArray();
        try {
            for (int i = 0; i < queryConditions.length(); i++) {
                JSONObject condition = queryConditions.getJSONObject(i);

                JSONObject singleCondition = new JSONObject();
                if (condition.has("conditionType")) {
                    singleCondition.put("conditionType", condition.getString("conditionType"));
                }
                if (condition.has("fieldName")) {
                    singleCondition.put("fieldName", condition.getString("fieldName"));
                }
                if (condition.has("fieldType")) {
                    singleCondition.put("fieldType", condition.getInt("fieldType"));
                }
                if (condition.has("value")) {
                    singleCondition.put("value", condition.get("value"));
                }
                tempConditions.put(i, singleCondition);
            }
        } catch (JSONException e) {
            Log.w(TAG, "generate temp query conditions failed.");
            throw new IllegalArgumentException();
        }
    }

    /**
     * No paginate object means no pagination clauses at all. Otherwise the order is fixed: verify
     * against the user's conditions before primary keys are added, then add the primary keys, then
     * emit the cloud values and the local SQL bound, then the local arguments that fill that
     * bound.
     */
    private void generatePaginationCondition(String regionName, long zoneHandle, boolean isNeedEncrypt)
        throws JSONException {
        if (paginateObject == null) {
            return;
        }
        verifyPaginationQuery();
        supplementsOrderByFields();
        supplementsCloudPaginateQuery(regionName, zoneHandle, isNeedEncrypt);
        supplementsLocalPaginateQuery();
        addLocalPaginateQueryArgs();
    }

    /**
     * Create a query condition to be used when querying for aggregated data.
     *
     * @param regionName Region name.
     * @param zoneHandle Data storage handle.
     * @param isNeedEncrypt Whether encryption is required.
     */
    public void generateAggregateQueryCondition(String regionName, long zoneHandle, boolean isNeedEncrypt) {
        // Aggregate form: pagination is only verified, and verifyPaginationQuery rejects any
        // aggregate condition. No order-by or paginate supplements are added, and the syntax check
        // runs before encryption.
        try {
            if (paginateObject != null) {
                verifyPaginationQuery();
            }

            generateTempQueryConditions();
            checkQueryConditionValidity();
            encryptionQueryCondition(regionName, zoneHandle, isNeedEncrypt);

            JSONObject finalJson = new JSONObject();
            finalJson.put("queryConditions", tempConditions);
            mFetchRequest.setQueryCondition(finalJson.toString());
        } catch (JSONException e) {
            Log.w(TAG, "generate query condition failed.");
            throw new IllegalArgumentException();
        }
    }

    /**
     * Create a query condition to be used when querying for data.
     *
     * @param regionName Region name.
     * @param zoneHandle Data storage handle.
     * @param isNeedEncrypt Whether encryption is required.
     */
    public void generateQueryCondition(String regionName, long zoneHandle, boolean isNeedEncrypt) {
        // Order matters. tempConditions is rebuilt from queryConditions first, so encryption and
        // pagination rewrite only the copy and a repeated call starts from the user's conditions
        // again. Encryption runs before pagination so the added paginate entries are not
        // re-encrypted by encryptionQueryCondition. The syntax check runs last, on the complete
        // query.
        try {
            generateTempQueryConditions();
            encryptionQueryCondition(regionName, zoneHandle, isNeedEncrypt);
            generatePaginationCondition(regionName, zoneHandle, isNeedEncrypt);
            checkQueryConditionValidity();
            JSONObject finalJson = new JSONObject();
            finalJson.put("queryConditions", tempConditions);
            mFetchRequest.setQueryCondition(finalJson.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Query all Byte values that are equal to value in the database by field name.
     *
     * @param value Byte
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_BYTE Byte}.
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, byte value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_BYTE;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.EQUAL_TO, fieldType, value);
        return fieldEqualTo(fieldName);
    }

    /**
     * Build the fetch request of an aggregate query on a field.
     *
     * @param fieldName Name of the aggregated field.
     * @param aggregateType Aggregate query type.
     * @param regionName Region name.
     * @param zoneHandle Local storage handle.
     * @param isNeedEncrypt Whether encryption is required.
     * @return FetchRequest This class requests a fetch from a CloudDBZone.
     */
    public FetchRequest getAggregateFetchRequest(@NonNull String fieldName,
                                                 AggregateQueryType aggregateType,
                                                 String regionName,
                                                 long zoneHandle,
                                                 boolean isNeedEncrypt) {
        // COUNT accepts any declared field. Every other aggregate needs a numeric field and is
        // subject to the encryption rule.
        Field field = checkFieldValidity(fieldName);
        if (aggregateType != AggregateQueryType.COUNT) {
            checkNumericFieldTypeValidity(field);
            checkSupportForEncryptField(
                CloudDBAnnotations.isEntireEncrypted(field), aggregateType.name());
        }
        addQueryCondition(fieldName, aggregateType.getQueryName());

        // Holds the lock while the aggregate column is added and the native request is built, then
        // restores the previous target fields, also when building throws. The aggregate column
        // therefore never stays on the shared FetchRequest, e.g. the field "price" is only targeted
        // as <name>("price") inside this block.
        synchronized (lock) {
            mFetchRequest.stashTargetFields();
            try {
                String targetField = mFetchRequest.getTargetFields();
                targetField += aggregateType.getQueryName() + "(\"" + fieldName + "\")";
                mFetchRequest.setTargetFields(targetField);

                generateAggregateQueryCondition(regionName, zoneHandle, isNeedEncrypt);
                mFetchRequest.generateNativeFetchRequest();
            } finally {
                mFetchRequest.revertTargetFields();
            }
        }
        return mFetchRequest;
    }

    /**
     * Query all CloudDBZoneObjects from a CloudDBZone based on the filtering criteria.
     *
     * @return FetchRequest This class requests a fetch from a CloudDBZone.
     */
    public FetchRequest getFetchRequest() {
        // Same lock as the aggregate path, so a plain fetch never sees another thread's temporary
        // aggregate target fields.
        synchronized (lock) {
            mFetchRequest.generateNativeFetchRequest();
        }
        return mFetchRequest;
    }

    /**
     * Gets the list of index fields used for query.
     *
     * @return The list of fields used for index query.
     */
    public String getIndexByQueryCondition() {
        // Needs tempConditions from an earlier generate call. The "#ope" suffix is cut so
        // encrypted order-by fields report their plain name. Output is List.toString, e.g.
        // "[score, id]", or "[]" with no order-by.
        List<String> indexFields = new ArrayList<>();
        try {
            for (int i = 0; i < tempConditions.length(); i++) {
                Object conditionType = tempConditions.getJSONObject(i).get("conditionType");
                if (PredicateQueryType.ORDER_BY.getQueryName().equals(conditionType)) {
                    Object fieldName = tempConditions.getJSONObject(i).get("fieldName");
                    if (fieldName instanceof String) {
                        indexFields.add(((String) fieldName).split("#")[0]);
                    }
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
        return indexFields.toString();
    }

    /**
     * Obtain pagination flag.
     *
     * @return Flag of enabling pagination query.
     */
    public boolean getPaginateFlag() {
        return isPaginate;
    }

    /**
     * Query all Byte values that are greater than value in the database by field name.
     *
     * @param value Byte
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_BYTE Byte}.
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String fieldName, byte value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_BYTE;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.GREATER_THAN, fieldType, value);
        return fieldGreaterThan(fieldName);
    }

    /**
     * Query all Byte values that are greater than value (including value) in the database by field name.
     *
     * @param value Byte
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_BYTE Byte}.
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String fieldName, byte value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_BYTE;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.GREATER_THAN_OR_EQUAL_TO, fieldType, value);
        return fieldGreaterThanOrEqualTo(fieldName);
    }

    /**
     * Query all Byte values, of which each of them is equal to any value in the database by field name.
     *
     * @param values Byte[]
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_BYTE Byte}.
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, @NonNull Byte[] values) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_BYTE;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(values, "Values must not be null.");
        addQueryCondition(fieldName, PredicateQueryType.IN, fieldType, new JSONArray(Arrays.asList(values)));
        return fieldIn(fieldName, buildFetchString(values));
    }

    /**
     * Query all Boolean values that are not equal to value in the database by field name.
     *
     * @param value Boolean
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_BOOLEAN Boolean}.
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, boolean value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_BOOLEAN;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.NOT_EQUAL_TO, fieldType, value);
        return fieldNotEqualTo(fieldName);
    }

    /**
     * Check that the field value is null.
     *
     * @param fieldName String
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> isNull(@NonNull String fieldName) {
        // Takes no value and adds no selection argument. Any declared field type is accepted.
        checkFieldValidity(fieldName);
        PredicateQueryType queryType = PredicateQueryType.IS_NULL;
        addQueryCondition(fieldName, queryType.getQueryName());

        StringBuilder nullBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(nullBuilder, RelationType.AND);
        nullBuilder.append(jointQuotation(fieldName)).append(" is null ");
        mFetchRequest.setSqlRequest(nullBuilder);
        lastQueryType = queryType;
        return this;
    }

    /**
     * Check that the field value is not null.
     *
     * @param fieldName String
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> isNotNull(@NonNull String fieldName) {
        checkFieldValidity(fieldName);
        PredicateQueryType queryType = PredicateQueryType.IS_NOT_NULL;
        addQueryCondition(fieldName, queryType.getQueryName());

        StringBuilder isNotNullBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(isNotNullBuilder, RelationType.AND);
        isNotNullBuilder.append(jointQuotation(fieldName)).append(" is not null ");
        mFetchRequest.setSqlRequest(isNotNullBuilder);
        lastQueryType = queryType;
        return this;
    }

    /**
     * Query all Byte values that are less than value in the database by field name.
     *
     * @param value Byte
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_BYTE Byte}.
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String fieldName, byte value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_BYTE;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.LESS_THAN, fieldType, value);
        return fieldLessThan(fieldName);
    }

    /**
     * Query all Byte values that are less than value (including value) in the database by field name.
     *
     * @param value Byte
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_BYTE Byte}.
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String fieldName, byte value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_BYTE;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.LESS_THAN_OR_EQUAL_TO, fieldType, value);
        return fieldLessThanOrEqualTo(fieldName);
    }

    /**
     * Limit the number of returned records.
     *
     * @param count Maximum number of records.
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> limit(int count) {
        // Zero is accepted. Only negative counts throw. This overload also clears any offset set
        // by an earlier limit(count, offset).
        if (count < 0) {
            throw new IllegalArgumentException("Input Limit can not less than 0.");
        }
        // Once set, hasLimit makes any later pagination call throw.
        hasLimit = true;
        mFetchRequest.setLimit(" limit " + count);
        mFetchRequest.setOffset("");
        addLimitCondition(count, INVALID_OFFSET);
        return this;
    }

    /**
     * Limit the number of returned records starting from an offset.
     *
     * @param count Maximum number of records.
     * @param offset Number of records to skip.
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> limit(int count, int offset) {
        // Both must be non-negative; limit(10, 20) renders " limit 10" and " offset 20".
        if (count < 0 || offset < 0) {
            throw new IllegalArgumentException("Input Limit and Offset can not less than 0.");
        }
        hasLimit = true;
        mFetchRequest.setLimit(" limit " + count);
        mFetchRequest.setOffset(" offset " + offset);
        addLimitCondition(count, offset);
        return this;
    }

    /**
     * Query all Byte values that are not equal to value in the database by field name.
     *
     * @param value Byte
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_BYTE Byte}.
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, byte value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_BYTE;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.NOT_EQUAL_TO, fieldType, value);
        return fieldNotEqualTo(fieldName);
    }

    /**
     * Add an OR relationship between the previous condition and the next condition.
     *
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> or() {
        // Unlike and(), OR is written out, both as a JSON entry and in the SQL. needAppendAnd is
        // then cleared so the next clause follows the OR directly, without an extra AND.
        checkBaseQueryTypeBefore(RelationType.OR);

        addOrCondition();
        StringBuilder orBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(orBuilder, RelationType.OR);
        mFetchRequest.setSqlRequest(orBuilder);
        addQueryCondition(RelationType.OR);
        needAppendAnd = false;
        return this;
    }

    /**
     * Sort by ascending order.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_BYTE Byte},
     *                  {@link FieldType#OBJECT_FIELD_TYPE_SHORT Short}, {@link FieldType#OBJECT_FIELD_TYPE_INT Int},
     *                  {@link FieldType#OBJECT_FIELD_TYPE_LONG Long}, {@link FieldType#OBJECT_FIELD_TYPE_FLOAT Float},
     *                  {@link FieldType#OBJECT_FIELD_TYPE_DOUBLE Double}, {@link FieldType#OBJECT_FIELD_TYPE_STRING
     *                  String}, {@link FieldType#OBJECT_FIELD_TYPE_DATE Date}.
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> orderByAsc(@NonNull String fieldName) {
        updateOrderByInfo(fieldName, PredicateQueryType.ORDER_BY_ASC);
        return this;
    }

    /**
     * Sort by descending order.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_BYTE Byte},
     *                  {@link FieldType#OBJECT_FIELD_TYPE_SHORT Short}, {@link FieldType#OBJECT_FIELD_TYPE_INT Int},
     *                  {@link FieldType#OBJECT_FIELD_TYPE_LONG Long}, {@link FieldType#OBJECT_FIELD_TYPE_FLOAT Float},
     *                  {@link FieldType#OBJECT_FIELD_TYPE_DOUBLE Double}, {@link FieldType#OBJECT_FIELD_TYPE_STRING
     *                  String}, {@link FieldType#OBJECT_FIELD_TYPE_DATE Date}.
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> orderByDesc(@NonNull String fieldName) {
        updateOrderByInfo(fieldName, PredicateQueryType.ORDER_BY_DESC);
        return this;
    }

    /**
     * Indicates the start position of pagination to exclusive object pagination.
     *
     * @param queryObject Object with value in the query.
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> startAfter(T queryObject) {
        updatePaginateInfo(queryObject, PaginateQueryType.START_AFTER);
        return this;
    }

    /**
     * Indicates the start position of pagination.
     *
     * @param queryObject Object with value in the query.
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> startAt(T queryObject) {
        updatePaginateInfo(queryObject, PaginateQueryType.START_AT);
        return this;
    }

    /**
     * Query all Short values that are equal to value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_SHORT Short}.
     * @param value Short
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, short value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_SHORT;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.EQUAL_TO, fieldType, value);
        return fieldEqualTo(fieldName);
    }

    /**
     * Query all Short values that are not equal to value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_SHORT Short}.
     * @param value Short
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, short value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_SHORT;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.NOT_EQUAL_TO, fieldType, value);
        return fieldNotEqualTo(fieldName);
    }

    /**
     * Query all Short values that are greater than value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_SHORT Short}.
     * @param value Short
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String fieldName, short value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_SHORT;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.GREATER_THAN, fieldType, value);
        return fieldGreaterThan(fieldName);
    }

    /**
     * Query all Short values that are greater than value (including value) in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_SHORT Short}.
     * @param value Short
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String fieldName, short value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_SHORT;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.GREATER_THAN_OR_EQUAL_TO, fieldType, value);
        return fieldGreaterThanOrEqualTo(fieldName);
    }

    /**
     * Query all Short values that are less than value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_SHORT Short}.
     * @param value Short
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String fieldName, short value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_SHORT;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.LESS_THAN, fieldType, value);
        return fieldLessThan(fieldName);
    }

    /**
     * Query all Short values that are less than value (including value) in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_SHORT Short}.
     * @param value Short
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String fieldName, short value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_SHORT;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.LESS_THAN_OR_EQUAL_TO, fieldType, value);
        return fieldLessThanOrEqualTo(fieldName);
    }

    /**
     * Query all Short values, of which each of them is equal to any value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_SHORT Short}.
     * @param values Short[]
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, @NonNull Short[] values) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_SHORT;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(values, "Values must not be null.");
        addQueryCondition(fieldName, PredicateQueryType.IN, fieldType, new JSONArray(Arrays.asList(values)));
        return fieldIn(fieldName, buildFetchString(values));
    }

    /**
     * Query all Integer values that are equal to value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_INT Int}.
     * @param value Integer
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, int value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_INT;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.EQUAL_TO, fieldType, value);
        return fieldEqualTo(fieldName);
    }

    /**
     * Query all Integer values that are not equal to value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_INT Int}.
     * @param value Integer
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, int value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_INT;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.NOT_EQUAL_TO, fieldType, value);
        return fieldNotEqualTo(fieldName);
    }

    /**
     * Query all Integer values that are greater than value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_INT Int}.
     * @param value Integer
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String fieldName, int value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_INT;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.GREATER_THAN, fieldType, value);
        return fieldGreaterThan(fieldName);
    }

    /**
     * Query all Integer values that are greater than value (including value) in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_INT Int}.
     * @param value Integer
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String fieldName, int value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_INT;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.GREATER_THAN_OR_EQUAL_TO, fieldType, value);
        return fieldGreaterThanOrEqualTo(fieldName);
    }

    /**
     * Query all Integer values that are less than value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_INT Int}.
     * @param value Integer
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String fieldName, int value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_INT;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.LESS_THAN, fieldType, value);
        return fieldLessThan(fieldName);
    }

    /**
     * Query all Integer values that are less than value (including value) in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_INT Int}.
     * @param value Integer
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String fieldName, int value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_INT;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.LESS_THAN_OR_EQUAL_TO, fieldType, value);
        return fieldLessThanOrEqualTo(fieldName);
    }

    /**
     * Query all Integer values, of which each of them is equal to any value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_INT Int}.
     * @param values Integer[]
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, @NonNull Integer[] values) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_INT;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(values, "Values must not be null.");
        addQueryCondition(fieldName, PredicateQueryType.IN, fieldType, new JSONArray(Arrays.asList(values)));
        return fieldIn(fieldName, buildFetchString(values));
    }

    /**
     * Query all Long values that are equal to value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_LONG Long}.
     * @param value Long
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, long value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_LONG;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.EQUAL_TO, fieldType, value);
        return fieldEqualTo(fieldName);
    }

    /**
     * Query all Long values that are not equal to value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_LONG Long}.
     * @param value Long
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, long value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_LONG;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.NOT_EQUAL_TO, fieldType, value);
        return fieldNotEqualTo(fieldName);
    }

    /**
     * Query all Long values that are greater than value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_LONG Long}.
     * @param value Long
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String fieldName, long value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_LONG;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.GREATER_THAN, fieldType, value);
        return fieldGreaterThan(fieldName);
    }

    /**
     * Query all Long values that are greater than value (including value) in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_LONG Long}.
     * @param value Long
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String fieldName, long value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_LONG;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.GREATER_THAN_OR_EQUAL_TO, fieldType, value);
        return fieldGreaterThanOrEqualTo(fieldName);
    }

    /**
     * Query all Long values that are less than value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_LONG Long}.
     * @param value Long
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String fieldName, long value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_LONG;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.LESS_THAN, fieldType, value);
        return fieldLessThan(fieldName);
    }

    /**
     * Query all Long values that are less than value (including value) in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_LONG Long}.
     * @param value Long
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String fieldName, long value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_LONG;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.LESS_THAN_OR_EQUAL_TO, fieldType, value);
        return fieldLessThanOrEqualTo(fieldName);
    }

    /**
     * Query all Long values, of which each of them is equal to any value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_LONG Long}.
     * @param values Long[]
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, @NonNull Long[] values) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_LONG;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(values, "Values must not be null.");
        addQueryCondition(fieldName, PredicateQueryType.IN, fieldType, new JSONArray(Arrays.asList(values)));
        return fieldIn(fieldName, buildFetchString(values));
    }

    /**
     * Query all Double values that are equal to value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_DOUBLE Double}.
     * @param value Double
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, double value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_DOUBLE;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.EQUAL_TO, fieldType, value);
        return fieldEqualTo(fieldName);
    }

    /**
     * Query all Double values that are not equal to value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_DOUBLE Double}.
     * @param value Double
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, double value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_DOUBLE;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.NOT_EQUAL_TO, fieldType, value);
        return fieldNotEqualTo(fieldName);
    }

    /**
     * Query all Double values that are greater than value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_DOUBLE Double}.
     * @param value Double
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String fieldName, double value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_DOUBLE;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.GREATER_THAN, fieldType, value);
        return fieldGreaterThan(fieldName);
    }

    /**
     * Query all Double values that are greater than value (including value) in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_DOUBLE Double}.
     * @param value Double
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String fieldName, double value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_DOUBLE;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.GREATER_THAN_OR_EQUAL_TO, fieldType, value);
        return fieldGreaterThanOrEqualTo(fieldName);
    }

    /**
     * Query all Double values that are less than value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_DOUBLE Double}.
     * @param value Double
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String fieldName, double value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_DOUBLE;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.LESS_THAN, fieldType, value);
        return fieldLessThan(fieldName);
    }

    /**
     * Query all Double values that are less than value (including value) in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_DOUBLE Double}.
     * @param value Double
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String fieldName, double value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_DOUBLE;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.LESS_THAN_OR_EQUAL_TO, fieldType, value);
        return fieldLessThanOrEqualTo(fieldName);
    }

    /**
     * Query all Double values, of which each of them is equal to any value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_DOUBLE Double}.
     * @param values Double[]
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, @NonNull Double[] values) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_DOUBLE;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(values, "Values must not be null.");
        addQueryCondition(fieldName, PredicateQueryType.IN, fieldType, new JSONArray(Arrays.asList(values)));
        return fieldIn(fieldName, buildFetchString(values));
    }

    /**
     * Query all Float values that are equal to value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_FLOAT Float}.
     * @param value Float
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, float value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_FLOAT;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.EQUAL_TO, fieldType, value);
        return fieldEqualTo(fieldName);
    }

    /**
     * Query all Float values that are not equal to value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_FLOAT Float}.
     * @param value Float
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, float value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_FLOAT;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.NOT_EQUAL_TO, fieldType, value);
        return fieldNotEqualTo(fieldName);
    }

    /**
     * Query all Float values that are greater than value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_FLOAT Float}.
     * @param value Float
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String fieldName, float value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_FLOAT;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.GREATER_THAN, fieldType, value);
        return fieldGreaterThan(fieldName);
    }

    /**
     * Query all Float values that are greater than value (including value) in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_FLOAT Float}.
     * @param value Float
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String fieldName, float value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_FLOAT;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.GREATER_THAN_OR_EQUAL_TO, fieldType, value);
        return fieldGreaterThanOrEqualTo(fieldName);
    }

    /**
     * Query all Float values that are less than value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_FLOAT Float}.
     * @param value Float
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String fieldName, float value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_FLOAT;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.LESS_THAN, fieldType, value);
        return fieldLessThan(fieldName);
    }

    /**
     * Query all Float values that are less than value (including value) in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_FLOAT Float}.
     * @param value Float
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String fieldName, float value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_FLOAT;
        checkFieldValidity(fieldName, fieldType);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.LESS_THAN_OR_EQUAL_TO, fieldType, value);
        return fieldLessThanOrEqualTo(fieldName);
    }

    /**
     * Query all Float values, of which each of them is equal to any value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_FLOAT Float}.
     * @param values Float[]
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, @NonNull Float[] values) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_FLOAT;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(values, "Values must not be null.");
        addQueryCondition(fieldName, PredicateQueryType.IN, fieldType, new JSONArray(Arrays.asList(values)));
        return fieldIn(fieldName, values);
    }

    /**
     * Query all String values that are equal to value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_STRING String}.
     * @param value String
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, @NonNull String value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_STRING;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        CloudDBUtil.checkStringLength(value);
        CloudDBUtil.checkNoNullChar(value);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.EQUAL_TO, fieldType, value);
        return fieldEqualTo(fieldName);
    }

    /**
     * Query all String values that are not equal to value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_STRING String}.
     * @param value String
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, @NonNull String value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_STRING;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        CloudDBUtil.checkStringLength(value);
        CloudDBUtil.checkNoNullChar(value);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.NOT_EQUAL_TO, fieldType, value);
        return fieldNotEqualTo(fieldName);
    }

    /**
     * Query all String values that are greater than value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_STRING String}.
     * @param value String
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String fieldName, @NonNull String value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_STRING;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        CloudDBUtil.checkStringLength(value);
        CloudDBUtil.checkNoNullChar(value);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.GREATER_THAN, fieldType, value);
        return fieldGreaterThan(fieldName);
    }

    /**
     * Query all String values that are greater than value (including value) in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_STRING String}.
     * @param value String
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String fieldName, @NonNull String value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_STRING;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        CloudDBUtil.checkStringLength(value);
        CloudDBUtil.checkNoNullChar(value);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.GREATER_THAN_OR_EQUAL_TO, fieldType, value);
        return fieldGreaterThanOrEqualTo(fieldName);
    }

    /**
     * Query all String values that are less than value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_STRING String}.
     * @param value String
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String fieldName, @NonNull String value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_STRING;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        CloudDBUtil.checkStringLength(value);
        CloudDBUtil.checkNoNullChar(value);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.LESS_THAN, fieldType, value);
        return fieldLessThan(fieldName);
    }

    /**
     * Query all String values that are less than value (including value) in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_STRING String}.
     * @param value String
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String fieldName, @NonNull String value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_STRING;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        CloudDBUtil.checkStringLength(value);
        CloudDBUtil.checkNoNullChar(value);
        mFetchRequest.addSelectionArgs(value);
        addQueryCondition(fieldName, PredicateQueryType.LESS_THAN_OR_EQUAL_TO, fieldType, value);
        return fieldLessThanOrEqualTo(fieldName);
    }

    /**
     * Query all String values, of which each of them is equal to any value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_STRING String}.
     * @param values String[]
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, @NonNull String[] values) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_STRING);
        CloudDBUtil.checkNotNull(values, "Values must not be null.");
        // Each element is checked for length and embedded null characters before anything is
        // recorded.
        for (String value : values) {
            CloudDBUtil.checkStringLength(value);
            CloudDBUtil.checkNoNullChar(value);
        }
        addQueryCondition(fieldName, PredicateQueryType.IN, FieldType.OBJECT_FIELD_TYPE_STRING,
            new JSONArray(Arrays.asList(values)));
        return fieldIn(fieldName, values);
    }

    /**
     * Query all Date values that are equal to value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_DATE Date}.
     * @param value Date
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, @NonNull Date value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_DATE;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        // Dates are compared as epoch milliseconds in both the SQL argument and the condition
        // value.
        mFetchRequest.addSelectionArgs(value.getTime());
        addQueryCondition(fieldName, PredicateQueryType.EQUAL_TO, fieldType, value.getTime());
        return fieldEqualTo(fieldName);
    }

    /**
     * Query all Date values that are not equal to value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_DATE Date}.
     * @param value Date
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, @NonNull Date value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_DATE;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        mFetchRequest.addSelectionArgs(value.getTime());
        addQueryCondition(fieldName, PredicateQueryType.NOT_EQUAL_TO, fieldType, value.getTime());
        return fieldNotEqualTo(fieldName);
    }

    /**
     * Query all Date values that are greater than value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_DATE Date}.
     * @param value Date
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String fieldName, @NonNull Date value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_DATE;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        mFetchRequest.addSelectionArgs(value.getTime());
        addQueryCondition(fieldName, PredicateQueryType.GREATER_THAN, fieldType, value.getTime());
        return fieldGreaterThan(fieldName);
    }

    /**
     * Query all Date values that are greater than value (including value) in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_DATE Date}.
     * @param value Date
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String fieldName, @NonNull Date value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_DATE;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        mFetchRequest.addSelectionArgs(value.getTime());
        addQueryCondition(fieldName, PredicateQueryType.GREATER_THAN_OR_EQUAL_TO, fieldType, value.getTime());
        return fieldGreaterThanOrEqualTo(fieldName);
    }

    /**
     * Query all Date values that are less than value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_DATE Date}.
     * @param value Date
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String fieldName, @NonNull Date value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_DATE;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        mFetchRequest.addSelectionArgs(value.getTime());
        addQueryCondition(fieldName, PredicateQueryType.LESS_THAN, fieldType, value.getTime());
        return fieldLessThan(fieldName);
    }

    /**
     * Query all Date values that are less than value (including value) in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_DATE Date}.
     * @param value Date
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String fieldName, @NonNull Date value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_DATE;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        mFetchRequest.addSelectionArgs(value.getTime());
        addQueryCondition(fieldName, PredicateQueryType.LESS_THAN_OR_EQUAL_TO, fieldType, value.getTime());
        return fieldLessThanOrEqualTo(fieldName);
    }

    /**
     * Query all Date values, of which each of them is equal to any value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_DATE Date}.
     * @param values Date[]
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, @NonNull Date[] values) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_DATE;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(values, "Values must not be null.");
        // addQueryCondition runs before the SQL is built, so a rejected condition leaves the SQL
        // untouched. Dates go into the SQL inline as epoch milliseconds. For two dates at 1000 and
        // 2000 ms the loop yields "1000,2000," and deleteCharAt removes the final comma.
        addQueryCondition(fieldName, PredicateQueryType.IN, fieldType, CloudDBUtil.toJsonArray(values));
        StringBuilder timeBuilder = new StringBuilder();
        for (Date date : values) {
            timeBuilder.append(date.getTime());
            timeBuilder.append(",");
        }
        timeBuilder.deleteCharAt(timeBuilder.length() - 1);
        return fieldIn(fieldName, timeBuilder.toString());
    }

    /**
     * Query all Text values that are equal to value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_TEXT Text}.
     * @param value Text
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> equalTo(@NonNull String fieldName, @NonNull Text value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_TEXT;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        CloudDBUtil.checkNoNullChar(value.get());
        mFetchRequest.addSelectionArgs(value.get());
        addQueryCondition(fieldName, PredicateQueryType.EQUAL_TO, fieldType, value.get());
        return fieldEqualTo(fieldName);
    }

    /**
     * Query all Text values that are not equal to value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_TEXT Text}.
     * @param value Text
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> notEqualTo(@NonNull String fieldName, @NonNull Text value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_TEXT;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        CloudDBUtil.checkNoNullChar(value.get());
        mFetchRequest.addSelectionArgs(value.get());
        addQueryCondition(fieldName, PredicateQueryType.NOT_EQUAL_TO, fieldType, value.get());
        return fieldNotEqualTo(fieldName);
    }

    /**
     * Query all Text values that are greater than value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_TEXT Text}.
     * @param value Text
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> greaterThan(@NonNull String fieldName, @NonNull Text value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_TEXT;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        CloudDBUtil.checkNoNullChar(value.get());
        mFetchRequest.addSelectionArgs(value.get());
        addQueryCondition(fieldName, PredicateQueryType.GREATER_THAN, fieldType, value.get());
        return fieldGreaterThan(fieldName);
    }

    /**
     * Query all Text values that are greater than value (including value) in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_TEXT Text}.
     * @param value Text
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> greaterThanOrEqualTo(@NonNull String fieldName, @NonNull Text value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_TEXT;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        CloudDBUtil.checkNoNullChar(value.get());
        mFetchRequest.addSelectionArgs(value.get());
        addQueryCondition(fieldName, PredicateQueryType.GREATER_THAN_OR_EQUAL_TO, fieldType, value.get());
        return fieldGreaterThanOrEqualTo(fieldName);
    }

    /**
     * Query all Text values that are less than value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_TEXT Text}.
     * @param value Text
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> lessThan(@NonNull String fieldName, @NonNull Text value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_TEXT;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        CloudDBUtil.checkNoNullChar(value.get());
        mFetchRequest.addSelectionArgs(value.get());
        addQueryCondition(fieldName, PredicateQueryType.LESS_THAN, fieldType, value.get());
        return fieldLessThan(fieldName);
    }

    /**
     * Query all Text values that are less than value (including value) in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_TEXT Text}.
     * @param value Text
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> lessThanOrEqualTo(@NonNull String fieldName, @NonNull Text value) {
        FieldType fieldType = FieldType.OBJECT_FIELD_TYPE_TEXT;
        checkFieldValidity(fieldName, fieldType);
        CloudDBUtil.checkNotNull(value, "Value must not be null.");
        CloudDBUtil.checkNoNullChar(value.get());
        mFetchRequest.addSelectionArgs(value.get());
        addQueryCondition(fieldName, PredicateQueryType.LESS_THAN_OR_EQUAL_TO, fieldType, value.get());
        return fieldLessThanOrEqualTo(fieldName);
    }

    /**
     * Query all Text values, of which each of them is equal to any value in the database by field name.
     *
     * @param fieldName The field type must be {@link FieldType#OBJECT_FIELD_TYPE_TEXT Text}.
     * @param values Text[]
     * @return CloudDBZoneQuery CloudDBZoneQuery Object.
     */
    public CloudDBZoneQuery<T> in(@NonNull String fieldName, @NonNull Text[] values) {
        checkFieldValidity(fieldName, FieldType.OBJECT_FIELD_TYPE_TEXT);
        CloudDBUtil.checkNotNull(values, "Values must not be null.");
        // Text values are unwrapped to strings once and reused for both the JSON condition and the
        // SQL arguments.
        int length = values.length;
        String[] textValues = new String[length];
        for (int i = 0; i < length; i++) {
            textValues[i] = values[i].get();
        }
        for (Text text : values) {
            CloudDBUtil.checkNoNullChar(text.get());
        }
        addQueryCondition(fieldName, PredicateQueryType.IN, FieldType.OBJECT_FIELD_TYPE_TEXT,
            new JSONArray(Arrays.asList(textValues)));
        return fieldIn(fieldName, textValues);
    }

    private CloudDBZoneQuery<T> fieldEqualTo(String fieldName) {
        StringBuilder equalBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(equalBuilder, RelationType.AND);
        equalBuilder.append(jointQuotation(fieldName)).append(" = ? ");
        mFetchRequest.setSqlRequest(equalBuilder);
        return this;
    }

    private CloudDBZoneQuery<T> fieldGreaterThan(String fieldName) {
        StringBuilder gtBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(gtBuilder, RelationType.AND);
        gtBuilder.append(jointQuotation(fieldName)).append(" > ? ");
        mFetchRequest.setSqlRequest(gtBuilder);
        return this;
    }

    private CloudDBZoneQuery<T> fieldGreaterThanOrEqualTo(String fieldName) {
        StringBuilder gteBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(gteBuilder, RelationType.AND);
        gteBuilder.append(jointQuotation(fieldName)).append(" >= ? ");
        mFetchRequest.setSqlRequest(gteBuilder);
        return this;
    }

    private CloudDBZoneQuery<T> fieldIn(String fieldName, String values) {
        StringBuilder inBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(inBuilder, RelationType.AND);
        inBuilder.append(jointQuotation(fieldName)).append(" IN ").append(" ( ").append(values).append(" )");
        mFetchRequest.setSqlRequest(inBuilder);
        return this;
    }

    /**
     * Float values go through placeholders, one argument per value, instead of being inlined.
     * Three values give " ( ? ,? ,? )". It relies on the array being non-empty, which
     * addQueryCondition enforces first, since the closing paren is only written with the last
     * value.
     */
    private CloudDBZoneQuery<T> fieldIn(String fieldName, Float[] values) {
        StringBuilder inBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(inBuilder, RelationType.AND);
        inBuilder.append(jointQuotation(fieldName));
        inBuilder.append(" IN ");
        inBuilder.append(" ( ");
        int length = values.length;
        for (int i = 0; i < length; i++) {
            mFetchRequest.addSelectionArgs(values[i].floatValue());
            if (i < length - 1) {
                inBuilder.append("? ,");
            } else {
                inBuilder.append("? )");
            }
        }
        mFetchRequest.setSqlRequest(inBuilder);
        return this;
    }

    /**
     * Same placeholder form as the Float overload, for String and Text values. Arguments are added
     * in array order so they line up with the "?" marks.
     */
    private CloudDBZoneQuery<T> fieldIn(String fieldName, String[] values) {
        StringBuilder inBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(inBuilder, RelationType.AND);
        inBuilder.append(jointQuotation(fieldName));
        inBuilder.append(" IN ");
        inBuilder.append(" ( ");
        int length = values.length;
        for (int i = 0; i < length; i++) {
            mFetchRequest.addSelectionArgs(values[i]);
            if (i < length - 1) {
                inBuilder.append("? ,");
            } else {
                inBuilder.append("? )");
            }
        }
        mFetchRequest.setSqlRequest(inBuilder);
        return this;
    }

    private CloudDBZoneQuery<T> fieldLessThan(String fieldName) {
        StringBuilder ltBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(ltBuilder, RelationType.AND);
        ltBuilder.append(jointQuotation(fieldName)).append(" < ? ");
        mFetchRequest.setSqlRequest(ltBuilder);
        return this;
    }

    private CloudDBZoneQuery<T> fieldLessThanOrEqualTo(String fieldName) {
        StringBuilder lteBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(lteBuilder, RelationType.AND);
        lteBuilder.append(jointQuotation(fieldName)).append(" <= ? ");
        mFetchRequest.setSqlRequest(lteBuilder);
        return this;
    }

    private CloudDBZoneQuery<T> fieldNotEqualTo(String fieldName) {
        StringBuilder neBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(neBuilder, RelationType.AND);
        neBuilder.append(jointQuotation(fieldName)).append(" != ? ");
        mFetchRequest.setSqlRequest(neBuilder);
        return this;
    }

    /**
     * Renders boxed numbers inline for the IN clause. For {1, 2, 3}, Arrays.toString gives "[1, 2,
     * 3]" and the substring strips the brackets, giving "1, 2, 3". A null array gives "". An empty
     * array gives "" too, but callers reject it earlier in addQueryCondition.
     */
    private String buildFetchString(Object[] objects) {
        if (objects == null) {
            return "";
        }
        String objectsStr = Arrays.toString(objects);
        return objectsStr.substring(1, objectsStr.length() - 1);
    }

    /**
     * Pre-increment, so MAX_QUERY_TYPE_COUNT (30) items pass and the 31st throws. Predicates,
     * and(), or(), groups, order-bys, pagination and aggregates all count. limit does not.
     */
    private void checkAllQueryTypeCount() {
        if (++allQueryTypeCount > MAX_QUERY_TYPE_COUNT) {
            throw new IllegalArgumentException("Query type exceeds the limit.");
        }
    }

    /**
     * and() and or() must follow a predicate or endGroup(). They throw at the start of the query
     * (DEFAULT_TYPE) and after another and()/or(), beginGroup(), orderBy, limit or pagination.
     */
    private void checkBaseQueryTypeBefore(RelationType relationType) {
        boolean isPredicateType = QueryNameFilter.PREDICATE_FILTER.accepts(lastQueryType.getQueryName());
        if (lastQueryType == PredicateQueryType.DEFAULT_TYPE
            || (!isPredicateType && lastQueryType != RelationType.END_GROUP)) {
            throw new IllegalArgumentException("near \"" + relationType.getQueryName() + "\": syntax error.");
        }
    }

    /**
     * Only IN is checked, and only JSONArray values. An empty array throws before any state
     * changes.
     */
    private void checkEmptyArrayQueryWithIn(PredicateQueryType queryType, Object value) {
        if (queryType != PredicateQueryType.IN) {
            return;
        }
        if (value instanceof JSONArray && ((JSONArray) value).length() == 0) {
            throw new IllegalArgumentException("Query value condition is empty.");
        }
    }

    private void addBeginGroupCondition() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("conditionType", RelationType.BEGIN_GROUP.getQueryName());
            queryConditions.put(jsonObject);
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
    }

    private void addEndGroupCondition() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("conditionType", RelationType.END_GROUP.getQueryName());
            queryConditions.put(jsonObject);
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * A query keeps at most one limit entry. A later call overwrites the value of the existing
     * entry, so the last limit wins. The "offset" key is present only when an offset was given;
     * INVALID_OFFSET (-1) means none. Not allowed inside a group or directly after and() or or().
     */
    private void addLimitCondition(int limit, int offset) {
        verifyQueryConditionTypeShouldNotAppearInGroup(PredicateQueryType.LIMIT_CONDITION.getQueryName());
        verifyQueryConditionTypeShouldNotNearByOrAnd(PredicateQueryType.LIMIT_CONDITION.getQueryName());
        try {
            JSONObject limitValue = new JSONObject();
            if (offset != INVALID_OFFSET) {
                limitValue.put("offset", offset);
            }
            limitValue.put("number", limit);
            for (int i = 0; i < queryConditions.length(); i++) {
                JSONObject condition = queryConditions.getJSONObject(i);
                if (!PredicateQueryType.LIMIT_CONDITION.getQueryName().equals(condition.getString("conditionType"))) {
                    continue;
                }
                condition.put("value", limitValue);
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("conditionType", PredicateQueryType.LIMIT_CONDITION.getQueryName());
            jsonObject.put("value", limitValue);
            queryConditions.put(jsonObject);
        } catch (JSONException e) {
            Log.w(TAG, "addLimitCondition: add limit condition failed.");
            throw new IllegalArgumentException();
        }
    }

    /**
     * Adds the local selection arguments for the row-value bound, in allOrderBys order, after all
     * predicate arguments. This matches the SQL, where the bound is appended after the predicates.
     * Numbers are re-parsed from toString into the field's exact boxed type. A null value throws.
     * Types without a case (Boolean, Text, byte array) throw, as verifyConditionOrderBy already
     * rejects them for order-by fields.
     */
    private void addLocalPaginateQueryArgs() {
        for (String orderByKey : allOrderBys) {
            Field field = CloudDBZoneObjectSchema.getFieldByName(orderByKey, mClazz);
            field.setAccessible(true);
            try {
                Object fieldValue = field.get(paginateObject);
                if (fieldValue == null) {
                    throw new IllegalArgumentException("The query object primary or OrderBy key values must "
                        + "be set.");
                }
                FieldType fieldType = CloudDBUtil.getFieldType(field.getGenericType().toString());
                switch (fieldType) {
                    case OBJECT_FIELD_TYPE_BYTE:
                        mFetchRequest.addSelectionArgs(Byte.parseByte(fieldValue.toString()));
                        break;
                    case OBJECT_FIELD_TYPE_SHORT:
                        mFetchRequest.addSelectionArgs(Short.parseShort(fieldValue.toString()));
                        break;
                    case OBJECT_FIELD_TYPE_INT:
                        mFetchRequest.addSelectionArgs(Integer.parseInt(fieldValue.toString()));
                        break;
                    case OBJECT_FIELD_TYPE_LONG:
                        mFetchRequest.addSelectionArgs(Long.parseLong(fieldValue.toString()));
                        break;
                    case OBJECT_FIELD_TYPE_FLOAT:
                        mFetchRequest.addSelectionArgs(Float.parseFloat(fieldValue.toString()));
                        break;
                    case OBJECT_FIELD_TYPE_DOUBLE:
                        mFetchRequest.addSelectionArgs(Double.parseDouble(fieldValue.toString()));
                        break;
                    case OBJECT_FIELD_TYPE_STRING:
                        mFetchRequest.addSelectionArgs(String.valueOf(fieldValue));
                        break;
                    case OBJECT_FIELD_TYPE_DATE:
                        addSelectionArgsDate(field);
                        break;
                    default:
                        throw new IllegalArgumentException("The query object has illegal type field.");
                }
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("Get input query object field value failed.");
            }
        }
    }

    /**
     * Adds nothing if the value is not a Date. The null case has already been rejected by the
     * caller.
     */
    private void addSelectionArgsDate(Field field) throws IllegalAccessException {
        Object fieldValue = field.get(paginateObject);
        if (fieldValue instanceof Date) {
            mFetchRequest.addSelectionArgs(((Date) fieldValue).getTime());
        }
    }

    private void addOrCondition() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("conditionType", RelationType.OR.getQueryName());
            queryConditions.put(jsonObject);
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Entirely encrypted fields are stored under the "#ope" name, matching the encrypted
     * comparison entries. The stored type is the generic ORDER_BY, and the direction goes in
     * value.
     */
    private void addOrderByCondition(String fieldName, String value) {
        try {
            Field field = checkFieldValidity(fieldName);
            boolean encrypted = CloudDBAnnotations.isEntireEncrypted(field);

            JSONObject jsonObject = new JSONObject();
            if (encrypted) {
                jsonObject.put("fieldName", fieldName + "#ope");
            } else {
                jsonObject.put("fieldName", fieldName);
            }
            jsonObject.put("conditionType", PredicateQueryType.ORDER_BY.getQueryName());
            jsonObject.put("value", value);
            queryConditions.put(jsonObject);
        } catch (JSONException e) {
            Log.w(TAG, "addOrderByCondition: add direction condition failed.");
            throw new IllegalArgumentException();
        }
    }

    private void addPrimaryKeyToOrderByCondition(String fieldName, String value) {
        try {
            // Validates that the primary key is a declared field. Unlike addOrderByCondition, the
            // name is stored without the "#ope" suffix.
            checkFieldValidity(fieldName);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fieldName", fieldName);
            jsonObject.put("conditionType", PredicateQueryType.ORDER_BY.getQueryName());
            jsonObject.put("value", value);
            tempConditions.put(jsonObject);
        } catch (JSONException e) {
            Log.w(TAG, "addPaginateOrderByCondition: add direction condition failed.");
            throw new IllegalArgumentException();
        }
    }

    /**
     * Rules for every value predicate, in order. The field must be declared on mClazz. The
     * encryption rule is checked, and an empty IN array is rejected. Only after all three pass are
     * lastQueryType and the count updated. The same condition is then recorded twice: as JSON for
     * the request, and as a snapshot condition for subscriptions.
     */
    private void addQueryCondition(String fieldName, PredicateQueryType queryType, FieldType fieldType, Object value) {
        try {
            Field field = checkFieldValidity(fieldName);
            boolean encrypted = CloudDBAnnotations.isEntireEncrypted(field);
            checkSupportForEncryptField(encrypted, queryType.getQueryName());
            checkEmptyArrayQueryWithIn(queryType, value);
            lastQueryType = queryType;
            checkAllQueryTypeCount();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("conditionType", queryType.getQueryName());
            jsonObject.put("fieldName", fieldName);
            jsonObject.put("fieldType", fieldType.getValue());
            jsonObject.put("value", value);

            DataValue dataValue = new DataValue(fieldType, value);
            FetchRequest.SnapshotCondition condition =
                new FetchRequest.SnapshotCondition(fieldName, fieldType, queryType.getQueryName(), dataValue);
            mFetchRequest.addSubscriptionCondition(condition);
            queryConditions.put(jsonObject);
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Fieldless-value form used by isNull, isNotNull and aggregates. It stores only name and type
     * and counts toward the limit, but leaves lastQueryType alone. The null checks set
     * lastQueryType themselves.
     */
    private void addQueryCondition(String fieldName, String conditionType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fieldName", fieldName);
            jsonObject.put("conditionType", conditionType);
            checkAllQueryTypeCount();
            queryConditions.put(jsonObject);
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Relation form (or, begin and end group). It updates lastQueryType, the count and the
     * snapshot list but adds no JSON entry; callers add that separately.
     */
    private void addQueryCondition(QueryNameProvider queryType) {
        lastQueryType = queryType;
        checkAllQueryTypeCount();

        FetchRequest.SnapshotCondition condition = new FetchRequest.SnapshotCondition(queryType.getQueryName());
        mFetchRequest.addSubscriptionCondition(condition);
    }

    /**
     * Exact name match on ORDER_BY entries in tempConditions. An entry stored with the "#ope"
     * suffix does not count as a match.
     */
    private boolean isPrimaryKeyInCondition(String fieldName) {
        try {
            for (int i = 0; i < tempConditions.length(); i++) {
                JSONObject condition = tempConditions.getJSONObject(i);
                if (PredicateQueryType.ORDER_BY.getQueryName().equals(condition.getString("conditionType"))
                    && fieldName.equals(condition.getString("fieldName"))) {
                    return true;
                }
            }
            return false;
        } catch (JSONException e) {
            Log.w(TAG, "check primary key in condition failed.");
            throw new IllegalArgumentException();
        }
    }

    /**
     * Null or empty gives "". Otherwise the name is double-quoted as an SQL identifier: price
     * becomes "price" with quotes.
     */
    private String jointQuotation(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }

        return "\"" + name + "\"";
    }

    /**
     * Sends the paginate object's values to the cloud condition list in allOrderBys order, one per
     * sort field. Every sort field, primary keys included, must be set on the object or this
     * throws. Encrypted fields are encrypted first. Date becomes epoch milliseconds and Text
     * becomes its string, matching how predicates store those types.
     */
    private void supplementsCloudPaginateQuery(String regionName,
        long zoneHandle, boolean isNeedEncrypt) throws JSONException {
        JSONArray paginateValues = new JSONArray();
        for (String orderBy : allOrderBys) {
            Field field = CloudDBZoneObjectSchema.getFieldByName(orderBy, mClazz);
            field.setAccessible(true);
            Object fieldValue;
            try {
                fieldValue = field.get(paginateObject);
                if (fieldValue == null) {
                    throw new IllegalArgumentException("The query object primary or OrderBy key values must be set.");
                }
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("Get input query object field value failed.");
            }

            // Encrypts only when both the zone needs it and the field is entirely encrypted. This
            // matches the "#ope" renaming done for order-by and comparison conditions.
            if (isNeedEncrypt && CloudDBAnnotations.isEntireEncrypted(field)) {
                FieldType fieldType = CloudDBUtil.getFieldType(field.getGenericType().toString());
                DataValue dataValue = new DataValue(fieldType, fieldValue);
                fieldValue = dataValue.encryptedObject(regionName, zoneHandle, mClazz.getSimpleName(), orderBy);
            }

            if (fieldValue instanceof Date) {
                paginateValues.put(((Date) fieldValue).getTime());
            } else if (fieldValue instanceof Text) {
                paginateValues.put(((Text) fieldValue).get());
            } else {
                paginateValues.put(fieldValue);
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("conditionType", paginateType.getQueryName());
        jsonObject.put("value", paginateValues);
        tempConditions.put(jsonObject);
    }

    /**
     * Builds the local row-value bound for pagination, e.g. ("score","id") > (?,?). The column
     * list and the placeholder list both follow allOrderBys, so their lengths and order always
     * match. The arguments added later by addLocalPaginateQueryArgs must follow the same order.
     */
    private void supplementsLocalPaginateQuery() {
        StringBuilder sqlBuilder = mFetchRequest.getSqlRequest();
        appendRelationType(sqlBuilder, RelationType.AND);

        sqlBuilder.append("(");
        for (String orderBy : allOrderBys) {
            Field field = CloudDBZoneObjectSchema.getFieldByName(orderBy, mClazz);
            // Uses the Java field name as the column name, quoted like jointQuotation does.
            sqlBuilder.append("\"").append(field.getName()).append("\"");
            sqlBuilder.append(",");
        }
        sqlBuilder.replace(sqlBuilder.length() - 1, sqlBuilder.length(), ")");

        // Operator by paginate type and direction. With the ascending direction: START_AT >=,
        // START_AFTER >, END_AT <=, END_BEFORE <. Any other direction flips each one (<=, <, >=,
        // >). The direction compared is paginateOrderByType, the one shared by every order-by.
        switch (paginateType) {
            case START_AT:
                if (PredicateQueryType.ORDER_BY_ASC.getQueryName().equals(paginateOrderByType)) {
                    sqlBuilder.append(" >= ");
                } else {
                    sqlBuilder.append(" <= ");
                }
                break;
            case START_AFTER:
                if (PredicateQueryType.ORDER_BY_ASC.getQueryName().equals(paginateOrderByType)) {
                    sqlBuilder.append(" > ");
                } else {
                    sqlBuilder.append(" < ");
                }
                break;
            case END_AT:
                if (PredicateQueryType.ORDER_BY_ASC.getQueryName().equals(paginateOrderByType)) {
                    sqlBuilder.append(" <= ");
                } else {
                    sqlBuilder.append(" >= ");
                }
                break;
            case END_BEFORE:
                if (PredicateQueryType.ORDER_BY_ASC.getQueryName().equals(paginateOrderByType)) {
                    sqlBuilder.append(" < ");
                } else {
                    sqlBuilder.append(" > ");
                }
                break;
            default:
                break;
        }

        // One placeholder per order-by field. For two fields: "(?,?)". The replace below turns the
        // trailing comma into the closing paren.
        sqlBuilder.append("(");
        for (int i = 0; i < allOrderBys.size(); i++) {
            sqlBuilder.append("?").append(",");
        }
        sqlBuilder.replace(sqlBuilder.length() - 1, sqlBuilder.length(), ")");
        mFetchRequest.setSqlRequest(sqlBuilder);
    }

    /**
     * Appends the primary keys to the sort so the pagination key is unique. With no orderBy call,
     * the sort starts as " order by " and each key is added ascending. With an orderBy, missing
     * keys are added in the existing direction. It runs before the cloud and local paginate steps
     * because both iterate allOrderBys, and this method adds the keys to that list.
     */
    private void supplementsOrderByFields() {
        StringBuilder order = mFetchRequest.getOrder();
        if (!isSorted) {
            order.append(" order by ");
        }
        for (String primaryKey : primaryKeys) {
            if (isSorted) {
                if (!isPrimaryKeyInCondition(primaryKey)) {
                    // Goes to tempConditions only, so the cloud condition list gets the key for
                    // this generation while queryConditions stays as the caller built it.
                    addPrimaryKeyToOrderByCondition(primaryKey, paginateOrderByType);
                }
                if (!allOrderBys.contains(primaryKey)) {
                    order.append(",").append(jointQuotation(primaryKey)).append(" ").append(paginateOrderByType).append(
                        " ");
                    allOrderBys.add(primaryKey);
                }
                continue;
            }
            // The first key added on an unsorted query sets isSorted. Any further primary key then
            // takes the sorted branch above, in the ascending direction set here.
            addPrimaryKeyToOrderByCondition(primaryKey, PredicateQueryType.ORDER_BY_ASC.getQueryName());
            order.append(jointQuotation(primaryKey)).append(" ").append(PredicateQueryType.ORDER_BY_ASC.getQueryName())
                .append(",");
            allOrderBys.add(primaryKey);
            paginateOrderByType = PredicateQueryType.ORDER_BY_ASC.getQueryName();
            isSorted = true;
        }
        // Drops one trailing separator. For a single primary key "id" on an unsorted query, `
        // order by "id" <asc>,` loses its final comma.
        if (",".equals(order.substring(order.length() - 1))
            || " ".equals(order.substring(order.length() - 1))) {
            mFetchRequest.setOrder(order.deleteCharAt(order.length() - 1));
        }
    }

    /**
     * Rules for orderBy: encrypted fields are accepted only if the order filter allows them. The
     * call must be outside any group, not directly after and() or or(), and before any pagination.
     * The first call writes " order by "; later calls are comma-joined. For a on the ascending
     * direction then b on the descending one the clause reads ` order by "a" <asc> ,"b" <desc> `,
     * where the bracketed words are the directions' query names. paginateOrderByType keeps only
     * the last direction.
     */
    private void updateOrderByInfo(@NonNull String fieldName, PredicateQueryType queryType) {
        Field orderByField = checkFieldValidity(fieldName);
        boolean encrypted = CloudDBAnnotations.isEntireEncrypted(orderByField);
        checkSupportForEncryptField(encrypted, queryType.getQueryName());

        verifyQueryConditionTypeShouldNotAppearInGroup(queryType.getQueryName());
        verifyQueryConditionTypeShouldNotNearByOrAnd(queryType.getQueryName());

        if (isPaginate) {
            throw new IllegalArgumentException("The query condition of pagination must follow OrderBy.");
        }
        allOrderBys.add(fieldName);
        lastQueryType = queryType;
        checkAllQueryTypeCount();
        paginateOrderByType = queryType.getQueryName();

        addOrderByCondition(fieldName, queryType.getQueryName());
        StringBuilder order = mFetchRequest.getOrder();
        if (isSorted) {
            order.append(',');
        } else {
            order.append(" order by ");
            isSorted = true;
        }
        order.append(jointQuotation(fieldName)).append(" ").append(queryType.getQueryName()).append(" ");
        mFetchRequest.setOrder(order);
    }

    /**
     * Pagination may be set once, before any limit, outside any group, and not directly after
     * and() or or(). The object's string fields are checked first. It counts toward the query-type
     * limit.
     */
    private void updatePaginateInfo(T queryObject, PaginateQueryType queryType) {
        if (queryObject == null) {
            throw new IllegalArgumentException("The object to be queried in pagination mode cannot be empty.");
        }
        queryObject.checkStringFieldValid(queryObject);
        if (paginateObject != null) {
            throw new IllegalArgumentException("Only one pagination query is supported.");
        }
        if (hasLimit) {
            throw new IllegalArgumentException("The query condition of pagination must be before Limit.");
        }
        verifyQueryConditionTypeShouldNotAppearInGroup(queryType.getQueryName());
        verifyQueryConditionTypeShouldNotNearByOrAnd(queryType.getQueryName());

        lastQueryType = queryType;
        checkAllQueryTypeCount();

        paginateObject = queryObject;
        paginateType = queryType;
        isPaginate = true;
    }

    /**
     * An EqualTo used with pagination must not be a primary key, must not appear in the rendered
     * order clause (a substring test on its text), and must not be a Text field. The "#ope" suffix
     * is stripped first so encrypted names compare by field name.
     */
    private void verifyConditionEqualTo(@NonNull JSONObject condition) throws JSONException {
        String fieldName = condition.getString("fieldName").split("#")[0];
        if (primaryKeys.contains(fieldName)) {
            throw new IllegalArgumentException("The query condition EqualTo field of pagination does not"
                + " support primary key.");
        }
        if (mFetchRequest.getOrder().toString().contains(fieldName)) {
            throw new IllegalArgumentException("The query condition of pagination EqualTo field can not be"
                + " the same with OrderBy field.");
        }
        Field equalToField = CloudDBZoneObjectSchema.getFieldByName(fieldName, mClazz);
        if (CloudDBUtil.getFieldType(equalToField.getGenericType().toString()) == FieldType.OBJECT_FIELD_TYPE_TEXT) {
            throw new IllegalArgumentException("The query of pagination EqualTo field does not support Text.");
        }
    }

    /**
     * Every order-by must use paginateOrderByType, the direction of the last orderBy call, so
     * mixed directions are rejected. Byte array, Text and Boolean fields cannot be pagination sort
     * keys.
     */
    private void verifyConditionOrderBy(@NonNull JSONObject condition) throws JSONException {
        String fieldName = condition.getString("fieldName").split("#")[0];
        Field orderByField = CloudDBZoneObjectSchema.getFieldByName(fieldName, mClazz);
        if (!paginateOrderByType.equals(condition.getString("value"))) {
            throw new IllegalArgumentException("The query of pagination OrderBy support only one type.");
        }
        FieldType orderByType = CloudDBUtil.getFieldType(orderByField.getGenericType().toString());
        if (orderByType == FieldType.OBJECT_FIELD_TYPE_BYTE_ARRAY
            || orderByType == FieldType.OBJECT_FIELD_TYPE_TEXT
            || orderByType == FieldType.OBJECT_FIELD_TYPE_BOOLEAN) {
            throw new IllegalArgumentException("The query of pagination OrderBy field"
                + " does not support ByteArray, Boolean, Text.");
        }
    }

    /**
     * Pagination rules, checked over the user's conditions in order. Order-by fields must be
     * unique. Aggregates are refused, and only types accepted by ORDER_RELATION_FILTER may appear.
     * Every EqualTo must come before the first OrderBy.
     */
    private void verifyPaginationQuery() throws JSONException {
        if (allOrderBys.size() != new HashSet<>(allOrderBys).size()) {
            throw new IllegalArgumentException("The query of pagination OrderBy has duplicate field.");
        }
        boolean isAlreadyOrderBy = false;
        for (int i = 0; i < queryConditions.length(); i++) {
            JSONObject condition = queryConditions.getJSONObject(i);
            String conditionType = condition.getString("conditionType");
            if (AggregateQueryType.isValidType(conditionType)) {
                throw new IllegalArgumentException("The query condition of pagination does not support aggregate query.");
            }
            if (!QueryNameFilter.ORDER_RELATION_FILTER.accepts(conditionType)) {
                throw new IllegalArgumentException("The query condition of pagination only "
                    + "support EqualTo, OrderBy, Limit.");
            }
            if (PredicateQueryType.EQUAL_TO.getQueryName().equals(conditionType)) {
                if (isAlreadyOrderBy) {
                    throw new IllegalArgumentException("The EqualTo must be before OrderBy in the query of pagination.");
                }
                verifyConditionEqualTo(condition);
            }
            if (PredicateQueryType.ORDER_BY.getQueryName().equals(conditionType)) {
                verifyConditionOrderBy(condition);
                isAlreadyOrderBy = true;
            }
        }
    }

    /**
     * Limit, order-by and pagination may not appear while a group is still open.
     */
    private void verifyQueryConditionTypeShouldNotAppearInGroup(String nearStr) {
        if (beginGroupCount != 0) {
            throw new IllegalArgumentException("near \"" + nearStr + "\": syntax error.");
        }
    }

    /**
     * Rejects these items directly after and() or or(), where a predicate is expected.
     */
    private void verifyQueryConditionTypeShouldNotNearByOrAnd(String nearStr) {
        if (lastQueryType == RelationType.OR || lastQueryType == RelationType.AND) {
            throw new IllegalArgumentException("near \"" + nearStr + "\": syntax error.");
        }
    }

    /**
     * Query policy that selects the data source of a query.
     */
    public enum CloudDBZoneQueryPolicy {
        /**
         * Obtain data from the local cache only.
         */
        POLICY_QUERY_FROM_LOCAL_ONLY(1),

        /**
         * Obtain data from the cloud only.
         */
        POLICY_QUERY_FROM_CLOUD_ONLY(2),

        /**
         * Obtains data from the local cache and cloud.
         */
        POLICY_QUERY_DEFAULT(3);

        /**
         * Source selector: 1 local only, 2 cloud only, 3 both.
         */
        public final int sourceIndex;

        CloudDBZoneQueryPolicy(int sourceIndex) {
            this.sourceIndex = sourceIndex;
        }

        public int getIndex() {
            return sourceIndex;
        }
    }

    /**
     * Aggregate query result class.
     */
    public static class AggregateQueryResult<E extends Number> {
        /**
         * Filled in by the code that runs the aggregate; it may be null until then.
         */
        public E result;

        /**
         * Gets the aggregated result for Number.
         */
        public Number getNumberResult() {
            return result;
        }
    }
}
