/*
 * Collects the operations of one CloudDB transaction against a CloudDBZone. Reads come first:
 * executeQuery fetches objects with the cloud-only policy and records them in needVerifyObjects,
 * and it refuses to run once any write is queued. executeUpsert and executeDelete turn each object
 * into a long handle through generateDataMap, append one batch per call to transactionList and add
 * each object's size to mTransactionObjectsSize. release passes every queued handle to
 * releaseNativeObject and resets all three pieces of state.
 */
package com.huawei.agconnect.cloud.database;

import android.util.Log;

import com.huawei.agconnect.cloud.database.exceptions.AGConnectCloudDBException;

import g.g.b.a.e_2;
import g.g.b.a.h_2;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class Transaction {
    public static final String TAG = "Transaction";

    public interface Function {
        boolean apply(Transaction transaction);
    }

    public static final int INITIAL_CAPACITY = 2;

    /**
     * value is the integer stored as the key of each transactionList entry; only UPSERT (1) and
     * DELETE (2) are queued by this class.
     */
    public enum OperationType {
        /**
         * NONE == 0
         */
        NONE(0),

        /**
         * UPSERT == 1
         */
        UPSERT(1),

        /**
         * DELETE == 2
         */
        DELETE(2),

        /**
         * QUERY == 3
         */
        QUERY(3);

        public final int value;

        OperationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public final CloudDBZone mCloudDBZone;
    public final List<CloudDBZoneObject> needVerifyObjects = new ArrayList<>();

    public long mTransactionObjectsSize = 0;

    /**
     * Each entry pairs an OperationType value with one batch of handles, in call order. For
     * example, upserting 3 objects and then deleting 1 gives [(1, [h1, h2, h3]), (2, [h4])].
     */
    public List<AbstractMap.SimpleEntry<Integer, long[]>> transactionList = new ArrayList<>(INITIAL_CAPACITY);

    public Transaction(CloudDBZone cloudDBZone) {
        this.mCloudDBZone = cloudDBZone;
    }

    public Transaction executeUpsert(List<? extends CloudDBZoneObject> objectList) {
        CloudDBUtil.checkNotNull(objectList, "The object list must not be null.");
        int objectCount = objectList.size();
        // An empty list queues nothing, so no empty batch is ever added.
        if (objectCount <= 0) {
            return this;
        }

        // All objects in a batch must share a package name and an object type name. This is
        // checked before any handle is created, so a rejected list leaves no handles to free.
        if (!ObjectTypeUtil.isSameObjectType(objectList)) {
            throw new IllegalArgumentException("Only one object type is supported for batch operations.");
        }
        long[] dataArray = new long[objectCount];
        for (int i = 0; i < objectCount; i++) {
            CloudDBZoneObject object = objectList.get(i);
            // The handle stays in transactionList until release() frees it.
            dataArray[i] = object.generateDataMap(object);
            this.mTransactionObjectsSize += object.getObjectSize();
        }
        transactionList.add(new AbstractMap.SimpleEntry<>(
                OperationType.UPSERT.getValue(), dataArray));
        return this;
    }

    /**
     * Follows the same steps as executeUpsert, but tags the batch with DELETE (2).
     */
    public Transaction executeDelete(List<? extends CloudDBZoneObject> objectList) {
        CloudDBUtil.checkNotNull(objectList, "The object list must not be null.");
        int objectCount = objectList.size();
        if (objectCount <= 0) {
            return this;
        }

        if (!ObjectTypeUtil.isSameObjectType(objectList)) {
            throw new IllegalArgumentException("Only one object type is supported for batch operations.");
        }
        long[] dataArray = new long[objectCount];
        for (int i = 0; i < objectCount; i++) {
            CloudDBZoneObject object = objectList.get(i);
            dataArray[i] = object.generateDataMap(object);
            this.mTransactionObjectsSize += object.getObjectSize();
        }
        transactionList.add(new AbstractMap.SimpleEntry<>(
                OperationType.DELETE.getValue(), dataArray));
        return this;
    }

    public <T extends CloudDBZoneObject> List<T> executeQuery(CloudDBZoneQuery<T> cloudDBZoneQuery)
            throws AGConnectCloudDBException {
        CloudDBUtil.checkNotNull(cloudDBZoneQuery, "CloudDBZoneQuery must not be null.");
        // Reads must come before writes: once any upsert or delete batch is queued, every query
        // throws IllegalStateException.
        if (!transactionList.isEmpty()) {
            throw new IllegalStateException("All transaction read need before all transaction write.");
        }
        e_2<CloudDBZoneSnapshot<T>> queryTask =
                this.mCloudDBZone.executeQuery(cloudDBZoneQuery,
                        CloudDBZoneQuery.CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY);

        // An InterruptedException from h_2.a becomes IllegalStateException. An ExecutionException
        // is only logged, and the failure is then handled by the queryTask.e() check below.
        try {
            h_2.a(queryTask);
        } catch (final InterruptedException e) {
            throw new IllegalStateException("Await for query task fail.");
        } catch (final ExecutionException e) {
            Log.w(TAG, "executeQuery: query task failed, execution exception occurred.");
        }

        // When queryTask.e() is false, the exception from queryTask.a() is rethrown unchanged if
        // it is an AGConnectCloudDBException or IllegalArgumentException, and is wrapped in
        // IllegalStateException otherwise. A null exception also throws IllegalStateException.
        if (!queryTask.e()) {
            Log.e(TAG, "executeQuery: query task is failed.");
            final Exception exception = queryTask.a();
            if (exception == null) {
                throw new IllegalStateException();
            }
            if (exception instanceof AGConnectCloudDBException) {
                throw (AGConnectCloudDBException) exception;
            } else if (exception instanceof IllegalArgumentException) {
                throw (IllegalArgumentException) exception;
            }
            throw new IllegalStateException(exception);
        }

        // Results are copied into a plain list before the snapshot is released, and the same
        // objects are also kept in needVerifyObjects.
        final CloudDBZoneSnapshot<T> dbZoneSnapshot = queryTask.b();
        CloudDBZoneObjectList<T> objectList = dbZoneSnapshot.getSnapshotObjects();
        int size = objectList.size();
        List<T> consistentList = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            consistentList.add(objectList.get(i));
        }
        this.needVerifyObjects.addAll(consistentList);

        dbZoneSnapshot.release();
        return consistentList;
    }

    /**
     * Returns true when nothing is queued or when every queued batch is empty.
     */
    public boolean isTransactionEmpty() {
        for (AbstractMap.SimpleEntry<Integer, long[]> operation : transactionList) {
            if (operation.getValue().length != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls generateDataMap before getObjectSize, in the same order as executeUpsert, but frees
     * the returned handle at once because only the size is kept.
     */
    public long getNeedVerifyObjectsSize() {
        long size = 0;
        for (CloudDBZoneObject object : needVerifyObjects) {
            CloudDBZoneObject.releaseNativeObject(object.generateDataMap(object));
            size += object.getObjectSize();
        }
        return size;
    }

    public List<CloudDBZoneObject> getNeedVerifyObjects() {
        return this.needVerifyObjects;
    }

    public long getTransactionObjectsSize() {
        return this.mTransactionObjectsSize;
    }

    /**
     * Frees every queued handle, then clears the batches, the read objects and the size total, so
     * later calls start from an empty state.
     */
    public void release() {
        for (AbstractMap.SimpleEntry<Integer, long[]> operation : transactionList) {
            for (long dataRef : operation.getValue()) {
                CloudDBZoneObject.releaseNativeObject(dataRef);
            }
        }
        transactionList.clear();
        needVerifyObjects.clear();
        mTransactionObjectsSize = 0;
    }

}
