/*
 * Runs one database zone's object queries, aggregate queries, snapshot subscriptions, batch writes
 * and transactions by handing them to native methods along with the zone handle mNativeNSHandle.
 * That handle must be nonzero when the work runs, or it fails with IllegalArgumentException. Each
 * query builds a FetchRequest from a CloudDBZoneQuery, passes its fetch handle and the policy
 * index to a native call, and destroys the request in a finally block. Writes turn every object
 * into a native handle through generateDataMap and check count and size limits before the native
 * delete or upsert. Transactions are filled by a caller Function, checked against the same limits
 * and attempted up to MAX_FAILED_COUNT times. Subscriptions are kept in listenerHandlers until
 * their handler reports removal through callBack.
 */
package com.huawei.agconnect.cloud.database;

import android.util.Log;

import androidx.annotation.NonNull;

import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;

import g.g.b.a.e_2;
import g.g.b.a.h_2;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides API of cloud database.
 *
 */
public class CloudDBZone {
    public static final String TAG = "CloudDBZone";
    /**
     * Upper bound on objects in one batch write, on the upsert and delete handles summed across a
     * transaction, and on the objects a transaction must verify.
     */
    public static final int MAX_OBJECT_LIST_SIZE = 1000;
    /**
     * Limit of 2097152 (2 * 1024 * 1024) on summed object sizes for a transaction, and for a batch
     * write when the zone is cloud cache without persistence.
     */
    public static final int MAX_OBJECT_LIST_CAPACITY = 2 * 1024 * 1024;
    /**
     * Limit of 5242880 (5 * 1024 * 1024) on the summed size of the objects a transaction must
     * verify, checked in verifyTransaction.
     */
    public static final int MAX_QUERY_OBJECT_LIST_CAPACITY = 5 * 1024 * 1024;
    /**
     * Bounds on the number of counted EqualTo conditions in a subscription query; relation-filter
     * conditions are skipped and never counted.
     */
    public static final int MAX_SUBSCRIBE_FIELD_COUNT = 5;
    public static final int MIN_SUBSCRIBE_FIELD_COUNT = 1;
    /**
     * Number of attempts getCloudDBZoneResult makes while the native transaction run keeps
     * returning false.
     */
    public static final int MAX_FAILED_COUNT = 5;

    /**
     * Native zone handle; zero means the zone is unusable, and checkCloudDBZoneHandle rejects it.
     * It starts at zero, and releaseNSResources puts it back to zero.
     */
    public long mNativeNSHandle = 0;
    public String mRegionName;
    /**
     * Returned by getID and cleared to null by releaseNSResources; the constructor does not set
     * it.
     */
    public String mCloudDBZoneID;
    /**
     * Sync property and persistence flag from this config decide whether snapshots and
     * transactions are allowed, the encryption flag, and whether the write capacity check applies.
     * The methods that read it need it to be non-null.
     */
    public CloudDBZoneConfig mCloudDBZoneConfig = null;
    /**
     * Handlers returned by subscribeSnapshot; hasSnapshot reports whether any remain.
     */
    public final List<ListenerHandler> listenerHandlers = new ArrayList<>();
    /**
     * Given to each ListenerHandler so that the handler can take itself out of listenerHandlers
     * when it is removed; List.remove matches by equals.
     */
    public final ListenerHandler.RemoveCallback callBack = new ListenerHandler.RemoveCallback() {
        @Override
        public void onRemoved(ListenerHandler listenerHandler) {
            // Removing a handler that is not in the list leaves the list unchanged.
            listenerHandlers.remove(listenerHandler);
        }
    };

    /**
     * Sets only the region and config, so the native handle stays zero and every handle-checked
     * operation fails until it is set.
     */
    public CloudDBZone(String regionName, CloudDBZoneConfig cloudDBZoneConfig) {
        mRegionName = regionName;
        mCloudDBZoneConfig = cloudDBZoneConfig;
    }

    /**
     * Get id of cloud database zone.
     *
     * @return id of cloud database zone
     */
    public String getID() {
        return mCloudDBZoneID;
    }

    /**
     * Execute query based on query policy.
     *
     * @param query CloudDBZoneQuery
     * @param policy CloudDBZoneQueryPolicy
     * @param <T> CloudDBZoneObject
     * @return query snapshot
     */
    public <T extends CloudDBZoneObject> e_2<CloudDBZoneSnapshot<T>> executeQuery(
        @NonNull final CloudDBZoneQuery<T> query, @NonNull final CloudDBZoneQuery.CloudDBZoneQueryPolicy policy) {
        // These null checks run in executeQuery itself, before the Callable is passed to h_2.a, so
        // a null argument fails at the call rather than inside the Callable.
        CloudDBUtil.checkNotNull(query, "CloudDBZoneQuery must not be null.");
        CloudDBUtil.checkNotNull(policy, "Query policy must not be null.");
        return h_2.a(new Callable<CloudDBZoneSnapshot<T>>() {
            @Override
            public CloudDBZoneSnapshot<T> call() throws Exception {
                // The handle is read when the Callable runs, not when executeQuery is called.
                checkCloudDBZoneHandle();
                CloudDBZoneSnapshot<T> cloudDBZoneSnapshot = new CloudDBZoneSnapshot<T>();
                // The flag depends on the zone's sync mode, its persistence and the chosen policy;
                // see isNeedEncrypt.
                boolean isNeedEncrypt = isNeedEncrypt(mCloudDBZoneConfig, policy);
                // The query condition is built for this region and handle before the FetchRequest
                // is taken from the query.
                query.generateQueryCondition(mRegionName, mNativeNSHandle, isNeedEncrypt);
                FetchRequest fetchRequest = null;
                try {
                    fetchRequest = query.getFetchRequest();
                    // The result list is created against the request's fetch handle, and the
                    // native query fills it through its list handle.
                    CloudDBZoneObjectList<T> resultObjectList = new CloudDBZoneObjectList<T>(mRegionName,
                        fetchRequest.getFetchHandle());
                    // The policy travels as its index; the native call fills both the list and the
                    // snapshot passed in.
                    nativeQueryObjectList(mNativeNSHandle, fetchRequest.getFetchHandle(), policy.getIndex(),
                        resultObjectList.getObjectListHandle(), cloudDBZoneSnapshot);
                    Log.i(TAG, "executeQuery: after native query.");
                    cloudDBZoneSnapshot.setSnapshotObjects(resultObjectList);
                } catch (AGConnectCloudDBException e) {
                    // An INDEX_NOT_FOUND error is reworded with an empty query type, giving "query
                    // with pagination from the cloud database failed: <index> no such index for
                    // query."; any other code is rethrown unchanged.
                    throw modifyQueryExceptionMessage(query, "", e);
                } finally {
                    // The request is destroyed on success and on failure alike; it stays null when
                    // getFetchRequest itself threw.
                    if (fetchRequest != null) {
                        fetchRequest.destroy();
                    }
                }
                return cloudDBZoneSnapshot;
            }
        });
    }

    /**
     * Get unsynchronized objects.
     *
     * @param query CloudDBZoneQuery
     * @param <T> CloudDBZoneObject
     * @return query snapshot
     */
    public <T extends CloudDBZoneObject> e_2<CloudDBZoneSnapshot<T>> executeQueryUnsynced(
        @NonNull final CloudDBZoneQuery<T> query) {
        CloudDBUtil.checkNotNull(query, "CloudDBZoneQuery must not be null.");
        return h_2.a(new Callable<CloudDBZoneSnapshot<T>>() {
            @Override
            public CloudDBZoneSnapshot<T> call() throws Exception {
                checkCloudDBZoneHandle();
                FetchRequest fetchRequest = null;
                CloudDBZoneSnapshot<T> cloudDBZoneSnapshot;
                try {
                    // Paginated queries are refused; the throw is inside try, so the finally runs
                    // while fetchRequest is still null.
                    if (query.getPaginateFlag()) {
                        throw new IllegalArgumentException(
                            "The query condition of pagination does not support query of unsynchronized objects.");
                    }
                    // Only the condition's validity is checked here; no policy or encryption flag
                    // takes part, unlike executeQuery.
                    query.checkQueryConditionValidity();
                    fetchRequest = query.getFetchRequest();
                    CloudDBZoneObjectList<T> resultObjectList = new CloudDBZoneObjectList<T>(mRegionName,
                        fetchRequest.getFetchHandle());
                    nativeQueryUnsynced(mNativeNSHandle, fetchRequest.getFetchHandle(),
                        resultObjectList.getObjectListHandle());
                    cloudDBZoneSnapshot = new CloudDBZoneSnapshot<T>();
                    cloudDBZoneSnapshot.setSnapshotObjects(resultObjectList);
                    // Unsynced results come from the local side, so the snapshot is marked as not
                    // coming from the cloud.
                    cloudDBZoneSnapshot.setIsFromCloud(false);
                    // Pending writes are reported whenever any object came back: 3 unsynced
                    // objects give true, none gives false.
                    cloudDBZoneSnapshot.setHasPendingWrites(resultObjectList.size() != 0);
                } finally {
                    if (fetchRequest != null) {
                        fetchRequest.destroy();
                    }
                }
                return cloudDBZoneSnapshot;
            }
        });
    }

    /**
     * Sum query.
     *
     * @param query CloudDBZoneQuery
     * @param fieldName String
     * @param queryPolicy CloudDBZoneQueryPolicy
     * @return task used to get the sum
     */
    public e_2<Number> executeSumQuery(@NonNull final CloudDBZoneQuery<? extends CloudDBZoneObject> query,
        @NonNull final String fieldName, @NonNull final CloudDBZoneQuery.CloudDBZoneQueryPolicy queryPolicy) {
        // Checked before the Callable is built, so a null argument fails in the calling method.
        CloudDBUtil.checkNotNull(query, "CloudDBZoneQuery must not be null.");
        CloudDBUtil.checkNotNull(queryPolicy, "Query policy must not be null.");
        CloudDBUtil.checkNotNull(fieldName, "Field name must not be null.");

        return h_2.a(new Callable<Number>() {
            @Override
            public Number call() throws Exception {
                checkCloudDBZoneHandle();
                FetchRequest fetchRequest = null;
                try {
                    boolean isNeedEncrypt = isNeedEncrypt(mCloudDBZoneConfig, queryPolicy);
                    // The aggregate request builds its own condition from field, type, region,
                    // handle and encryption flag, so no separate generateQueryCondition call is
                    // made.
                    fetchRequest = query.getAggregateFetchRequest(
                        fieldName, AggregateQueryType.SUM, mRegionName, mNativeNSHandle, isNeedEncrypt);
                    CloudDBZoneQuery.AggregateQueryResult<Number> aggregateQueryResult = new CloudDBZoneQuery
                        .AggregateQueryResult<Number>();
                    // The native call writes its number into aggregateQueryResult instead of
                    // returning it; the type travels as the SUM index.
                    nativeAggregateQuery(mNativeNSHandle, fetchRequest.getFetchHandle(), fieldName,
                        queryPolicy.getIndex(), AggregateQueryType.SUM.getIndex(), aggregateQueryResult);
                    return aggregateQueryResult.getNumberResult();
                } catch (AGConnectCloudDBException e) {
                    // The SUM type's query name goes into the reworded message for
                    // INDEX_NOT_FOUND; other errors pass through unchanged.
                    throw modifyQueryExceptionMessage(query, AggregateQueryType.SUM.getQueryName(), e);
                } finally {
                    if (fetchRequest != null) {
                        fetchRequest.destroy();
                    }
                }
            }
        });
    }

    /**
     * Minimal query.
     *
     * @param query CloudDBZoneQuery
     * @param fieldName String
     * @param queryPolicy CloudDBZoneQueryPolicy
     * @return task used to get the minimum
     */
    public e_2<Number> executeMinimalQuery(@NonNull final CloudDBZoneQuery<? extends CloudDBZoneObject> query,
        @NonNull final String fieldName, @NonNull final CloudDBZoneQuery.CloudDBZoneQueryPolicy queryPolicy) {
        CloudDBUtil.checkNotNull(query, "CloudDBZoneQuery must not be null.");
        CloudDBUtil.checkNotNull(queryPolicy, "Query policy must not be null.");
        CloudDBUtil.checkNotNull(fieldName, "Field name must not be null.");

        return h_2.a(new Callable<Number>() {
            @Override
            public Number call() throws Exception {
                checkCloudDBZoneHandle();
                FetchRequest fetchRequest = null;
                try {
                    boolean isNeedEncrypt = isNeedEncrypt(mCloudDBZoneConfig, queryPolicy);
                    // Same flow as executeSumQuery with the MIN type; only the type index and the
                    // name used in the error message differ.
                    fetchRequest = query.getAggregateFetchRequest(
                        fieldName, AggregateQueryType.MIN, mRegionName, mNativeNSHandle, isNeedEncrypt);
                    CloudDBZoneQuery.AggregateQueryResult<Number> aggregateQueryResult = new CloudDBZoneQuery
                        .AggregateQueryResult<Number>();
                    nativeAggregateQuery(mNativeNSHandle, fetchRequest.getFetchHandle(), fieldName,
                        queryPolicy.getIndex(), AggregateQueryType.MIN.getIndex(), aggregateQueryResult);
                    return aggregateQueryResult.getNumberResult();
                } catch (AGConnectCloudDBException e) {
                    throw modifyQueryExceptionMessage(query, AggregateQueryType.MIN.getQueryName(), e);
                } finally {
                    if (fetchRequest != null) {
                        fetchRequest.destroy();
                    }
                }
            }
        });
    }

    /**
     * Average query.
     *
     * @param query CloudDBZoneQuery
     * @param fieldName String
     * @param queryPolicy CloudDBZoneQueryPolicy
     * @return task used to get the average
     */
    public e_2<Double> executeAverageQuery(@NonNull final CloudDBZoneQuery<? extends CloudDBZoneObject> query,
        @NonNull final String fieldName, @NonNull final CloudDBZoneQuery.CloudDBZoneQueryPolicy queryPolicy) {
        CloudDBUtil.checkNotNull(query, "CloudDBZoneQuery must not be null.");
        CloudDBUtil.checkNotNull(queryPolicy, "Query policy must not be null.");
        CloudDBUtil.checkNotNull(fieldName, "Field name must not be null.");

        return h_2.a(new Callable<Double>() {
            @Override
            public Double call() throws Exception {
                checkCloudDBZoneHandle();
                FetchRequest fetchRequest = null;
                try {
                    boolean isNeedEncrypt = isNeedEncrypt(mCloudDBZoneConfig, queryPolicy);
                    fetchRequest = query.getAggregateFetchRequest(
                        fieldName, AggregateQueryType.AVG, mRegionName, mNativeNSHandle, isNeedEncrypt);
                    CloudDBZoneQuery.AggregateQueryResult<Number> aggregateQueryResult = new CloudDBZoneQuery
                        .AggregateQueryResult<Number>();
                    // The native call writes an AVG result into aggregateQueryResult, which holds
                    // any Number.
                    nativeAggregateQuery(mNativeNSHandle, fetchRequest.getFetchHandle(), fieldName,
                        queryPolicy.getIndex(), AggregateQueryType.AVG.getIndex(), aggregateQueryResult);
                    Number result = aggregateQueryResult.getNumberResult();
                    // A null result becomes 0.0 instead of a null Double; any other Number is
                    // converted with doubleValue.
                    return result == null ? 0.0 : result.doubleValue();
                } catch (AGConnectCloudDBException e) {
                    // Does the same rewording as modifyQueryExceptionMessage, inline, with the AVG
                    // type's query name.
                    int errorCode = e.getCode();
                    if (errorCode == ErrorCode.INDEX_NOT_FOUND.getCode()) {
                        String formattedMsg = buildErrorMsgForPaginateQuery(
                            AggregateQueryType.AVG.getQueryName(), query.getIndexByQueryCondition());
                        throw new AGConnectCloudDBException(formattedMsg, errorCode);
                    } else {
                        throw e;
                    }
                } finally {
                    if (fetchRequest != null) {
                        fetchRequest.destroy();
                    }
                }
            }
        });
    }

    /**
     * Maximum query.
     *
     * @param query CloudDBZoneQuery
     * @param fieldName String
     * @param queryPolicy CloudDBZoneQueryPolicy
     * @return task used to get the maximum
     */
    public e_2<Number> executeMaximumQuery(@NonNull final CloudDBZoneQuery<? extends CloudDBZoneObject> query,
        @NonNull final String fieldName, @NonNull final CloudDBZoneQuery.CloudDBZoneQueryPolicy queryPolicy) {
        CloudDBUtil.checkNotNull(query, "CloudDBZoneQuery must not be null.");
        CloudDBUtil.checkNotNull(queryPolicy, "Query policy must not be null.");
        CloudDBUtil.checkNotNull(fieldName, "Field name must not be null.");

        return h_2.a(new Callable<Number>() {
            @Override
            public Number call() throws Exception {
                checkCloudDBZoneHandle();
                FetchRequest fetchRequest = null;
                try {
                    boolean isNeedEncrypt = isNeedEncrypt(mCloudDBZoneConfig, queryPolicy);
                    // Same flow as executeSumQuery with the MAX type.
                    fetchRequest = query.getAggregateFetchRequest(
                        fieldName, AggregateQueryType.MAX, mRegionName, mNativeNSHandle, isNeedEncrypt);
                    CloudDBZoneQuery.AggregateQueryResult<Number> aggregateQueryResult = new CloudDBZoneQuery
                        .AggregateQueryResult<Number>();
                    nativeAggregateQuery(mNativeNSHandle, fetchRequest.getFetchHandle(), fieldName,
                        queryPolicy.getIndex(), AggregateQueryType.MAX.getIndex(), aggregateQueryResult);
                    return aggregateQueryResult.getNumberResult();
                } catch (AGConnectCloudDBException e) {
                    throw modifyQueryExceptionMessage(query, AggregateQueryType.MAX.getQueryName(), e);
                } finally {
                    if (fetchRequest != null) {
                        fetchRequest.destroy();
                    }
                }
            }
        });
    }

    /**
     * Count query.
     *
     * @param query CloudDBZoneQuery
     * @param fieldName String
     * @param queryPolicy CloudDBZoneQueryPolicy
     * @return The number of fields that meet the criteria.
     */
    public e_2<Long> executeCountQuery(@NonNull final CloudDBZoneQuery<? extends CloudDBZoneObject> query,
        @NonNull final String fieldName, @NonNull final CloudDBZoneQuery.CloudDBZoneQueryPolicy queryPolicy) {
        CloudDBUtil.checkNotNull(query, "CloudDBZoneQuery must not be null.");
        CloudDBUtil.checkNotNull(queryPolicy, "Query policy must not be null.");
        CloudDBUtil.checkNotNull(fieldName, "Field name must not be null.");

        return h_2.a(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                checkCloudDBZoneHandle();
                FetchRequest fetchRequest = null;
                try {
                    boolean isNeedEncrypt = isNeedEncrypt(mCloudDBZoneConfig, queryPolicy);
                    fetchRequest = query.getAggregateFetchRequest(
                        fieldName, AggregateQueryType.COUNT, mRegionName, mNativeNSHandle, isNeedEncrypt);
                    CloudDBZoneQuery.AggregateQueryResult<Number> aggregateQueryResult = new CloudDBZoneQuery
                        .AggregateQueryResult<Number>();
                    nativeAggregateQuery(mNativeNSHandle, fetchRequest.getFetchHandle(), fieldName,
                        queryPolicy.getIndex(), AggregateQueryType.COUNT.getIndex(), aggregateQueryResult);
                    Number result = aggregateQueryResult.getNumberResult();
                    // A null result stays null; otherwise longValue drops any fraction, so 7.0
                    // becomes 7.
                    return result != null ? result.longValue() : null;
                } catch (AGConnectCloudDBException e) {
                    throw modifyQueryExceptionMessage(query, AggregateQueryType.COUNT.getQueryName(), e);
                } finally {
                    if (fetchRequest != null) {
                        fetchRequest.destroy();
                    }
                }
            }
        });
    }

    /**
     * Subscribe the snapshot of objects.
     *
     * @param query CloudDBZoneQuery
     * @param queryPolicy CloudDBZoneQueryPolicy
     * @param onSnapshotListener OnSnapshotListener
     * @param <T> CloudDBZoneObject
     * @return ListenerHandler
     * @throws AGConnectCloudDBException if any exception occurs
     */
    public <T extends CloudDBZoneObject> ListenerHandler subscribeSnapshot(
        @NonNull final CloudDBZoneQuery<T> query,
        @NonNull CloudDBZoneQuery.CloudDBZoneQueryPolicy queryPolicy,
        @NonNull final OnSnapshotListener<T> onSnapshotListener) throws AGConnectCloudDBException {
        CloudDBUtil.checkNotNull(query, "CloudDBZoneQuery must not be null.");
        CloudDBUtil.checkNotNull(onSnapshotListener, "Listener must not be null.");
        CloudDBUtil.checkNotNull(queryPolicy, "Query policy must not be null.");

        // This and the checks that follow throw straight from subscribeSnapshot; no Callable is
        // involved.
        if (mCloudDBZoneConfig.getSyncProperty() != CloudDBZoneConfig.CloudDBZoneSyncProperty
            .CLOUDDBZONE_CLOUD_CACHE) {
            throw new IllegalArgumentException("Snapshot only support cloud cache mode.");
        }

        // Subscriptions need a policy that can reach the cloud, so local-only is refused.
        if (queryPolicy == CloudDBZoneQuery.CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_LOCAL_ONLY) {
            throw new IllegalArgumentException(
                    "Invalid query policy because POLICY_QUERY_FROM_LOCAL_ONLY is not supported.");
        }

        // Checked directly, since subscribing runs on the caller's thread rather than inside a
        // Callable.
        checkCloudDBZoneHandle();
        boolean isNeedEncrypt = isNeedEncrypt(mCloudDBZoneConfig, queryPolicy);
        query.generateQueryCondition(mRegionName, mNativeNSHandle, isNeedEncrypt);
        FetchRequest fetchRequest = query.getFetchRequest();
        try {
            // A condition string that does not parse as the expected JSON becomes an
            // IllegalArgumentException with no message.
            checkSubscribeQuery(fetchRequest.getQueryCondition());
        } catch (JSONException e) {
            throw new IllegalArgumentException();
        }
        // The snapshot condition is generated only after the condition has passed
        // checkSubscribeQuery.
        fetchRequest.generateSnapshotCondition();
        // One-element array used as an out-parameter; the native call writes the listener's ID
        // into slot 0.
        String[] registerId = new String[1];
        nativeAddSnapshotListener(mNativeNSHandle, fetchRequest.getFetchHandle(), queryPolicy.getIndex(),
                onSnapshotListener, registerId);
        // The handler gets callBack so that its own removal keeps listenerHandlers in step.
        ListenerHandler listenerHandler = new ListenerHandler(mRegionName, mNativeNSHandle, registerId[0],
                callBack);
        listenerHandlers.add(listenerHandler);
        return listenerHandler;
    }

    /**
     * Says weather there is any snapshot currently.
     *
     * @return has any snapshot or not.
     */
    public boolean hasSnapshot() {
        // True while at least one handler from subscribeSnapshot is still in the list.
        return !listenerHandlers.isEmpty();
    }

    /**
     * Remove a ListenerHandler when it is removed.
     *
     * @param listenerHandler ListenerHandler
     */
    public void remove(ListenerHandler listenerHandler) {
        // Does the same as callBack; a handler not in the list is ignored.
        listenerHandlers.remove(listenerHandler);
    }

    /**
     * Releases resources of ns.
     *
     */
    public void releaseNSResources() {
        // After this, every handle-checked operation fails until a new handle is set;
        // listenerHandlers is left as it is.
        mNativeNSHandle = 0;
        mCloudDBZoneID = null;
    }

    private void checkCloudDBZoneHandle() {
        // Zero is the unset value; any other value is taken as an open zone.
        if (mNativeNSHandle == 0) {
            throw new IllegalArgumentException("The CloudDBZone has not been created or opened.");
        }
    }

    /**
     * Parses the condition JSON, requires a "queryConditions" array and applies the subscription
     * rules to each entry. For example, 5 EqualTo conditions on non-Text fields plus 2 relation
     * filters pass, while 6 EqualTo conditions fail on the sixth.
     */
    private void checkSubscribeQuery(String conditionStr) throws JSONException {
        boolean illegalQuery = false;
        JSONObject json = new JSONObject(conditionStr);
        JSONArray array = json.getJSONArray("queryConditions");
        int conditionSize = array.length();
        // An empty array fails here with the "1 to 5 conditions" message before any entry is read.
        if (conditionSize < MIN_SUBSCRIBE_FIELD_COUNT) {
            illegalQuery = true;
        }
        checkSubscribeQueryCondition(illegalQuery);
        int count = 0;
        for (int i = 0; i < conditionSize; i++) {
            JSONObject conditionJson = array.getJSONObject(i);
            // Relation-filter conditions are neither type-checked nor counted toward the limit.
            if (QueryNameFilter.RELATION_FILTER.accepts(conditionJson.getString("conditionType"))) {
                continue;
            }

            // Every other condition must be EqualTo; a GreaterThan, for example, is refused here.
            if (!"EqualTo".equals(conditionJson.getString("conditionType"))) {
                throw new IllegalArgumentException("Invalid query object. Only support EqualTo condition.");
            }

            // The field type is compared as the decimal string of the Text type's numeric value,
            // since the JSON stores it as a string.
            if (String.valueOf(FieldType.OBJECT_FIELD_TYPE_TEXT.getValue())
                    .equals(conditionJson.getString("fieldType"))) {
                throw new IllegalArgumentException(
                        "Invalid query object. Not support EqualTo condition on Text field.");
            }
            // The count is incremented before the comparison, so the sixth counted condition gives
            // 6 > 5 and throws.
            illegalQuery = ++count > MAX_SUBSCRIBE_FIELD_COUNT;
            checkSubscribeQueryCondition(illegalQuery);
        }
    }

    private void checkSubscribeQueryCondition(boolean illegalQuery) {
        if (illegalQuery) {
            throw new IllegalArgumentException("Invalid query object. Only support 1 to 5 conditions.");
        }
    }

    /**
     * Fills nativeObjectHandles, which must have at least as many slots as objectList, with one
     * handle per object at the same index, and sums their sizes. On an IllegalArgumentException
     * from one object it frees the handles made so far (slots still zero are skipped) and
     * rethrows.
     */
    private void generateNativeHandles(@NonNull List<? extends CloudDBZoneObject> objectList,
                                       long[] nativeObjectHandles)
            throws AGConnectCloudDBException {
        int listSize = objectList.size();
        long totalCapacity = 0;
        for (int i = 0; i < listSize; i++) {
            try {
                // Each object is passed to its own generateDataMap; its size is added only after
                // its handle is stored.
                nativeObjectHandles[i] = objectList.get(i).generateDataMap(objectList.get(i));
                totalCapacity += objectList.get(i).getObjectSize();
            } catch (IllegalArgumentException e) {
                releaseObjects(nativeObjectHandles);
                throw e;
            }
        }
        // The size limit applies only to cloud cache zones without persistence; for example, a
        // total of 2097153 there frees every handle and throws.
        if (!mCloudDBZoneConfig.getPersistenceEnabled()
                && mCloudDBZoneConfig.getSyncProperty()
                == CloudDBZoneConfig.CloudDBZoneSyncProperty.CLOUDDBZONE_CLOUD_CACHE
                && totalCapacity > MAX_OBJECT_LIST_CAPACITY) {
            releaseObjects(nativeObjectHandles);
            throw new IllegalArgumentException("The capacity of objects exceeds the limit.");
        }
    }

    /**
     * Accepts null and skips zero slots, so an array that is only partly filled or has been handed
     * off can be passed safely.
     */
    private void releaseObjects(long[] nativeObjectHandles) {
        if (nativeObjectHandles == null) {
            return;
        }
        for (long objectHandle : nativeObjectHandles) {
            if (objectHandle != 0) {
                CloudDBZoneObject.releaseNativeObject(objectHandle);
            }
        }
    }

    /**
     * Returns false in two cases only: a cloud cache zone without persistence queried with
     * POLICY_QUERY_FROM_LOCAL_ONLY, or a local-only zone with persistence on. Every other
     * combination returns true; for example, the same non-persistent cloud cache zone queried with
     * any other policy returns true.
     */
    private boolean isNeedEncrypt(CloudDBZoneConfig cloudDBZoneConfig,
                                  CloudDBZoneQuery.CloudDBZoneQueryPolicy queryPolicy) {
        return !((cloudDBZoneConfig.getSyncProperty() == CloudDBZoneConfig.CloudDBZoneSyncProperty
            .CLOUDDBZONE_CLOUD_CACHE && !cloudDBZoneConfig.getPersistenceEnabled()
                && queryPolicy == CloudDBZoneQuery.CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_LOCAL_ONLY)
                || ((cloudDBZoneConfig.getSyncProperty() == CloudDBZoneConfig.CloudDBZoneSyncProperty
                    .CLOUDDBZONE_LOCAL_ONLY)
                    && cloudDBZoneConfig.getPersistenceEnabled()));
    }

    /**
     * Only UPSERT and DELETE entries count toward the object limit, and the running total is
     * checked after each entry: entries of 600 and 500 handles fail on the second, at 1100. Total
     * size, number of objects to verify and their size are checked afterwards, in that order.
     */
    private void verifyTransaction(Transaction transaction) {
        int totalObjectNumber = 0;
        for (AbstractMap.SimpleEntry<Integer, long[]> entry : transaction.transactionList) {
            if (entry.getKey() == Transaction.OperationType.UPSERT.getValue()
                    || entry.getKey() == Transaction.OperationType.DELETE.getValue()) {
                totalObjectNumber += entry.getValue().length;
                if (totalObjectNumber > MAX_OBJECT_LIST_SIZE) {
                    throw new IllegalArgumentException("The size of object list exceeds the limit.");
                }
            }
        }

        if (transaction.getTransactionObjectsSize() > MAX_OBJECT_LIST_CAPACITY) {
            throw new IllegalArgumentException("The capacity of objects exceeds the limit.");
        }

        if (transaction.getNeedVerifyObjects().size() > MAX_OBJECT_LIST_SIZE) {
            throw new IllegalArgumentException("The size of object list to be verified exceeds the limit.");
        }

        if (transaction.getNeedVerifyObjectsSize() > MAX_QUERY_OBJECT_LIST_CAPACITY) {
            throw new IllegalArgumentException("The capacity of objects to be verified exceeds the limit.");
        }
    }

    /**
     * Turns each object the transaction must verify into a native handle, in list order. If
     * generateDataMap throws partway through, the finally frees the handles made so far.
     */
    private boolean getTransactionResult(final Transaction transaction) throws AGConnectCloudDBException {
        List<CloudDBZoneObject> verifyObjectList = transaction.getNeedVerifyObjects();
        int objectSize = verifyObjectList.size();
        long[] nativeObjectHandles = new long[objectSize];
        try {
            for (int objectIndex = 0; objectIndex < objectSize; objectIndex++) {
                nativeObjectHandles[objectIndex] =
                    verifyObjectList.get(objectIndex).generateDataMap(verifyObjectList.get(objectIndex));
            }

            Boolean isSuccess;
            // An empty transaction counts as success without any native call; its verify handles
            // are then freed by the finally.
            if (!transaction.isTransactionEmpty()) {
                // nativeHandles should be set to null because the verified objects has been transmitted to jni layer.
                isSuccess = nativeRunTransaction(mNativeNSHandle, nativeObjectHandles, transaction.transactionList);
                nativeObjectHandles = null;
            } else {
                Log.i(TAG, "getTransactionResult: nothing need to execute in the transaction, transaction succeed.");
                isSuccess = true;
            }
            // When the native run took the handles, the array is null by now and releaseObjects
            // returns without freeing anything.
            return isSuccess;
        } finally {
            releaseObjects(nativeObjectHandles);
        }
    }

    private Boolean getCloudDBZoneResult(final Transaction.Function function) throws AGConnectCloudDBException {
        // One Transaction serves every attempt; release() in the finally runs after each attempt,
        // including one that ends in an exception, which then propagates out of the loop.
        Transaction transaction = new Transaction(this);
        Boolean result = false;
        // The transaction is retried until it succeeds, at most MAX_FAILED_COUNT times.
        for (int failedCount = 0; !result && failedCount < MAX_FAILED_COUNT; ++failedCount) {
            try {
                boolean isSuccess = function.apply(transaction);
                // If apply returns false, release transaction.
                if (!isSuccess) {
                    Log.w(TAG, "getCloudDBZoneResult: apply caller function failed, terminate transaction.");
                    return false;
                }
                // Limits are checked after the caller's function has filled the transaction and
                // before anything is made native.
                verifyTransaction(transaction);
                // A false result from the native run leads to another attempt, up to
                // MAX_FAILED_COUNT; true ends the loop.
                result = getTransactionResult(transaction);
            } finally {
                transaction.release();
            }
        }
        // False here means all MAX_FAILED_COUNT native runs returned false.
        return result;
    }

    /**
     * Execute the transaction and return the result of transaction.
     *
     * @param function Function
     * @return AGCTask used to get transaction result
     */
    public e_2<Boolean> runTransaction(@NonNull final Transaction.Function function) {
        CloudDBUtil.checkNotNull(function, "Function must not be null.");
        // Checked in the calling method, so a zone in another sync mode fails at once instead of
        // inside the Callable.
        if (mCloudDBZoneConfig.getSyncProperty() != CloudDBZoneConfig.CloudDBZoneSyncProperty.CLOUDDBZONE_CLOUD_CACHE) {
            throw new IllegalArgumentException("Transaction is supported only in cloud cache mode.");
        }
        return h_2.a(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                checkCloudDBZoneHandle();
                // The handle is checked when the Callable runs, before any attempt.
                return getCloudDBZoneResult(function);
            }
        });
    }

    /**
     * Returns a new exception with the same code and a pagination message when the code is
     * INDEX_NOT_FOUND, and the original exception otherwise; callers throw whichever comes back.
     */
    private AGConnectCloudDBException modifyQueryExceptionMessage(
            @NonNull CloudDBZoneQuery<? extends CloudDBZoneObject> query,
            String queryType, AGConnectCloudDBException rawException) {
        int errorCode = rawException.getCode();
        if (errorCode == ErrorCode.INDEX_NOT_FOUND.getCode()) {
            String formattedMsg = buildErrorMsgForPaginateQuery(queryType, query.getIndexByQueryCondition());
            return new AGConnectCloudDBException(formattedMsg, errorCode);
        }
        return rawException;
    }

    /**
     * With queryType "<type>" and index "i1" this gives "query <type> with pagination from the
     * cloud database failed: i1 no such index for query."; an empty queryType leaves out the type
     * and its trailing space.
     */
    private String buildErrorMsgForPaginateQuery(String queryType, String index) {
        StringBuilder errorMsg = new StringBuilder();
        errorMsg.append("query ");
        if (!queryType.isEmpty()) {
            errorMsg.append(queryType).append(" ");
        }
        errorMsg.append("with pagination from the cloud database failed: ")
                .append(index)
                .append(" no such index for query.");
        return errorMsg.toString();
    }

    /**
     * Execute batch delete on the input object list.
     *
     * @param objectList the list of objects to delete.
     * @return AGCTask used to get the count of deleted objects.
     */
    public e_2<Integer> executeDelete(@NonNull final List<? extends CloudDBZoneObject> objectList) {
        CloudDBUtil.checkNotNull(objectList, "The object list must not be null.");
        // Size and same-type checks run in the calling method; an empty list passes both and is
        // handled inside the Callable.
        if (objectList.size() > MAX_OBJECT_LIST_SIZE) {
            throw new IllegalArgumentException("The size of object list exceeds the limit.");
        }

        if (!ObjectTypeUtil.isSameObjectType(objectList)) {
            throw new IllegalArgumentException("Only one object type is supported for batch operations.");
        }

        return h_2.a(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                checkCloudDBZoneHandle();
                // The empty case must be handled before get(0) below, and returns 0 without any
                // native call.
                if (objectList.isEmpty()) {
                    Log.w(TAG, "executeDelete: the object list is empty.");
                    return 0;
                }
                long[] nativeObjectHandles = new long[objectList.size()];
                // The type name comes from the first object, which stands for the whole list
                // because of the same-type check.
                String typeName = objectList.get(0).getObjectTypeName();
                // May throw IllegalArgumentException after freeing its handles, for a bad object
                // or a batch that is too large.
                generateNativeHandles(objectList, nativeObjectHandles);
                Log.i(TAG, "executeDelete: before nativeDelete!");
                // The native delete returns the number of objects it deleted, and that number is
                // the Callable's result.
                int count = nativeDelete(mNativeNSHandle, typeName, nativeObjectHandles);
                Log.i(TAG, "executeDelete: after nativeDelete!");
                return count;
            }
        });
    }

    /**
     * Delete this single object in the cloud.
     *
     * @param object the object to delete.
     * @return the task used to delete object.
     */
    public e_2<Integer> executeDelete(@NonNull CloudDBZoneObject object) {
        CloudDBUtil.checkNotNull(object, "CloudDBZoneObject must not be null.");
        // The single object is wrapped in a one-element list so that it goes through the same
        // checks as a batch.
        List<CloudDBZoneObject> list = new ArrayList<CloudDBZoneObject>(1);
        list.add(object);
        return executeDelete(list);
    }

    /**
     * Execute batch upsert on the input object list.
     *
     * @param objectList the list of objects to upsert.
     * @return AGCTask used to get the count of upsert objects.
     */
    public e_2<Integer> executeUpsert(@NonNull final List<? extends CloudDBZoneObject> objectList) {
        CloudDBUtil.checkNotNull(objectList, "The object list must not be null.");
        // Same limits as executeDelete, checked in the calling method.
        if (objectList.size() > MAX_OBJECT_LIST_SIZE) {
            throw new IllegalArgumentException("The size of object list exceeds the limit.");
        }

        if (!ObjectTypeUtil.isSameObjectType(objectList)) {
            throw new IllegalArgumentException("Only one object type is supported for batch operations.");
        }

        return h_2.a(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                checkCloudDBZoneHandle();
                // Handled before get(0) below; returns 0 without a native call.
                if (objectList.isEmpty()) {
                    Log.w(TAG, "executeUpsert: objectList is empty when executeUpsert!");
                    return 0;
                }

                long[] nativeObjectHandles = new long[objectList.size()];
                String typeName = objectList.get(0).getObjectTypeName();
                generateNativeHandles(objectList, nativeObjectHandles);
                Log.i(TAG, "executeUpsert: before nativeUpsert!");
                // The native upsert returns the count of objects written, and that count is the
                // Callable's result.
                int count = nativeUpsert(mNativeNSHandle, typeName, nativeObjectHandles);
                Log.i(TAG, "executeUpsert: after nativeUpsert!");
                return count;
            }
        });
    }

    /**
     * Upsert this object in the cloud.
     *
     * @param object the object to upsert.
     * @return the task used to upsert object.
     */
    public e_2<Integer> executeUpsert(@NonNull CloudDBZoneObject object) {
        CloudDBUtil.checkNotNull(object, "CloudDBZoneObject must not be null.");
        // Wrapped in a one-element list to reuse the batch path and its checks.
        List<CloudDBZoneObject> list = new ArrayList<CloudDBZoneObject>(1);
        list.add(object);
        return executeUpsert(list);
    }

    /**
     * Get current zone config.
     *
     * @return CloudDBZoneConfig
     */
    public CloudDBZoneConfig getCloudDBZoneConfig() {
        return mCloudDBZoneConfig;
    }

    /**
     * Writes its result into aggregateQueryResult; policy and aggregate type travel as their
     * indexes.
     */
    private native void nativeAggregateQuery(long cloudDBZoneHandle, long queryHandle, String queryField,
                                             int queryPolicy, int queryType,
                                     CloudDBZoneQuery.AggregateQueryResult<? extends Number> aggregateQueryResult)
                                             throws AGConnectCloudDBException;

    private native void nativeQueryObjectList(long cloudDBZoneHandle, long queryHandle, int queryPolicy,
                                              long listHandle, CloudDBZoneSnapshot<?> queryResult)
                                              throws AGConnectCloudDBException;

    private native void nativeQueryUnsynced(long cloudDBZoneHandle, long queryHandle, long listHandle)
            throws AGConnectCloudDBException;

    /**
     * Writes the new listener's ID into listenerHandle[0], which subscribeSnapshot reads back.
     */
    private native void nativeAddSnapshotListener(
            long cloudDBZoneHandle, long queryHandle, int queryPolicy,
            OnSnapshotListener<? extends CloudDBZoneObject> onSnapshotListener, String[] listenerHandle)
            throws AGConnectCloudDBException;

    private native int nativeDelete(long cloudDBZoneHandle, String objectType, long[] objectHandleArray)
            throws AGConnectCloudDBException;

    private native int nativeUpsert(long cloudDBZoneHandle, String objectType, long[] objectHandleArray)
            throws AGConnectCloudDBException;

    /**
     * Receives the verify handles and the transaction's operation list; once this is called,
     * getTransactionResult no longer frees those handles.
     */
    private native boolean nativeRunTransaction(long cloudDBZoneHandle, long[] nativeCloudDBZoneTransaction,
                                                List<AbstractMap.SimpleEntry<Integer, long[]>> transactionList)
            throws AGConnectCloudDBException;

}
