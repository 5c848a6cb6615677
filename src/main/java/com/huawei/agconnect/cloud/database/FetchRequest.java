/*
 * Collects the parts of a query (entity, condition, order, offset, limit, target fields, SQL text)
 * and hands itself to native code to build a native fetch request, whose handle lives in a
 * ThreadLocal. Selection arguments are queued as Runnables and bound only when
 * generateNativeFetchRequest runs, after the handle exists. generateSnapshotCondition turns the
 * snapshot conditions into native handles and attaches them to that same handle. Because the
 * handle is kept per thread, generating, binding, attaching conditions and destroy must all run on
 * one thread, in that order.
 */
package com.huawei.agconnect.cloud.database;

import java.util.ArrayList;
import java.util.List;

public class FetchRequest {
    /**
     * Deferred binding calls, kept in insertion order; each one reads the handle when it runs, not
     * when it is queued.
     */
    public final List<Runnable> mArgList = new ArrayList<>();

    public final List<FetchRequest.SnapshotCondition> snapshotConditions = new ArrayList<>();

    /**
     * Incremented once per addSelectionArgs call, so it equals mArgList.size(); getArgCount
     * reports it.
     */
    public int mArgNum;

    public String mDatabaseName;

    public String mClassName;

    public String mEntityName;

    public String mQueryCondition;

    public StringBuilder mSqlRequest;

    public StringBuilder mOrder;

    public String mTargetFields;

    public String mTempTargetFields;

    public String mOffset;

    public String mLimit;

    /**
     * Holds the native handle for the calling thread only; a thread other than the constructing
     * one sees null, which getFetchHandle turns into 0.
     */
    public ThreadLocal<Long> mFetchHandleThreadLocal;

    /**
     * getCanonicalName returns null for anonymous or local classes, so mClassName can be null for
     * such classes.
     */
    public FetchRequest(String entityName, Class<? extends CloudDBZoneObject> cloudObjectClass) {
        this.mSqlRequest = new StringBuilder();
        this.mOrder = new StringBuilder();
        this.mFetchHandleThreadLocal = new ThreadLocal<>();
        this.mClassName = cloudObjectClass.getCanonicalName();
        this.mEntityName = entityName;
        this.mTempTargetFields = "";
        this.mTargetFields = "";
        // Sets 0 only for the constructing thread, marking that no native request exists yet.
        this.mFetchHandleThreadLocal.set(0L);
    }

    /**
     * Each overload only queues a call and increments mArgNum; nothing reaches native code until
     * generateNativeFetchRequest. The queue is never cleared, so generating a second time binds
     * the same arguments again to the new handle.
     */
    public void addSelectionArgs(final int value) {
        this.mArgList.add(new Runnable() {
            @Override
            public void run() {
                FetchRequest.this.nativeAddSelectionArgsInt(FetchRequest.this.getFetchHandle(), value);
            }
        });
        ++this.mArgNum;
    }

    public void addSelectionArgs(final long value) {
        this.mArgList.add(new Runnable() {
            @Override
            public void run() {
                FetchRequest.this.nativeAddSelectionArgsLong(FetchRequest.this.getFetchHandle(), value);
            }
        });
        ++this.mArgNum;
    }

    public void addSelectionArgs(final double value) {
        this.mArgList.add(new Runnable() {
            @Override
            public void run() {
                FetchRequest.this.nativeAddSelectionArgsDouble(FetchRequest.this.getFetchHandle(), value);
            }
        });
        ++this.mArgNum;
    }

    public void addSelectionArgs(final String value) {
        this.mArgList.add(new Runnable() {
            @Override
            public void run() {
                FetchRequest.this.nativeAddSelectionArgsString(FetchRequest.this.getFetchHandle(), value);
            }
        });
        ++this.mArgNum;
    }

    public void addSelectionArgs(final boolean value) {
        this.mArgList.add(new Runnable() {
            @Override
            public void run() {
                FetchRequest.this.nativeAddSelectionArgsBoolean(FetchRequest.this.getFetchHandle(), value);
            }
        });
        ++this.mArgNum;
    }

    public void addSubscriptionCondition(FetchRequest.SnapshotCondition snapshotCondition) {
        this.snapshotConditions.add(snapshotCondition);
    }

    /**
     * Frees the native request only when this thread holds a non-zero handle. It then clears the
     * thread's slot, so getFetchHandle reports 0 and a second destroy makes no native call.
     */
    public void destroy() {
        Long handle = this.mFetchHandleThreadLocal.get();
        if (handle != null && handle != 0L) {
            nativeDestroy(handle);
        }

        this.mFetchHandleThreadLocal.remove();
    }

    /**
     * The handle is stored before the queued arguments are replayed because each Runnable reads
     * getFetchHandle; in the reverse order the arguments would be bound to handle 0.
     */
    public void generateNativeFetchRequest() {
        this.mFetchHandleThreadLocal.set(this.nativeGenerateNativeFetchRequest(this));
        for (Runnable runnable : this.mArgList) {
            runnable.run();
        }
    }

    /**
     * Builds one native handle per condition in list order, e.g. three conditions give a
     * three-element array, then attaches them to this thread's fetch handle. Call it after
     * generateNativeFetchRequest, or the handle passed is 0. An empty list passes an empty array.
     */
    public void generateSnapshotCondition() {
        long[] handles = new long[this.snapshotConditions.size()];

        for (int i = 0; i < this.snapshotConditions.size(); ++i) {
            handles[i] = this.snapshotConditions.get(i).generateNativeHandle();
        }

        generateNativeSnapshotCondition(this.getFetchHandle(), handles);
    }

    public int getArgCount() {
        return this.mArgNum;
    }

    public String getDatabaseName() {
        return this.mDatabaseName;
    }

    public String getEntityName() {
        return this.mEntityName;
    }

    /**
     * Returns 0 both before any request was generated on this thread and after destroy removed the
     * thread's value.
     */
    public long getFetchHandle() {
        Long handle = this.mFetchHandleThreadLocal.get();
        return handle == null ? 0L : handle.longValue();
    }

    public String getLimit() {
        return this.mLimit;
    }

    public String getOffset() {
        return this.mOffset;
    }

    public StringBuilder getOrder() {
        return this.mOrder;
    }

    public String getQueryCondition() {
        return this.mQueryCondition;
    }

    public StringBuilder getSqlRequest() {
        return this.mSqlRequest;
    }

    public String getTargetFields() {
        return this.mTargetFields;
    }

    /**
     * Restores the value saved by stashTargetFields; without an earlier stash it restores the
     * empty string set in the constructor.
     */
    public void revertTargetFields() {
        this.mTargetFields = this.mTempTargetFields;
    }

    public void setDatabaseName(String databaseName) {
        this.mDatabaseName = databaseName;
    }

    public void setEntityName(String entityName) {
        this.mEntityName = entityName;
    }

    public void setLimit(String limit) {
        this.mLimit = limit;
    }

    public void setOffset(String offset) {
        this.mOffset = offset;
    }

    /**
     * Keeps the caller's builder itself, unlike setSqlRequest, which copies it, so later appends
     * by the caller change mOrder.
     */
    public void setOrder(StringBuilder order) {
        this.mOrder = order;
    }

    public void setQueryCondition(String queryCondition) {
        this.mQueryCondition = queryCondition;
    }

    public void setSqlRequest(StringBuilder sqlRequest) {
        this.mSqlRequest = new StringBuilder(sqlRequest);
    }

    public void setTargetFields(String targetFields) {
        this.mTargetFields = targetFields;
    }

    public void stashTargetFields() {
        this.mTempTargetFields = this.mTargetFields;
    }

    private native void nativeAddSelectionArgsBoolean(long fetchHandle, boolean value);

    private native void nativeAddSelectionArgsDouble(long fetchHandle, double value);

    private native void nativeAddSelectionArgsInt(long fetchHandle, int value);

    private native void nativeAddSelectionArgsLong(long fetchHandle, long value);

    private native void nativeAddSelectionArgsString(long fetchHandle, String value);

    private native long nativeGenerateNativeFetchRequest(FetchRequest request);

    public static native void nativeDestroy(long fetchHandle);

    public static native void generateNativeSnapshotCondition(long fetchHandle, long[] conditionHandles);

    /**
     * One condition of a snapshot subscription: a field, its type, a condition type name and a
     * comparison value.
     */
    public static class SnapshotCondition {
        public final String fieldName;

        public final FieldType fieldType;

        public final String conditionType;

        public final DataValue dataValue;

        /**
         * A condition with no field and no value: its type is RELATE, so generateNativeHandle
         * skips the DataValue and passes -1.
         */
        public SnapshotCondition(String conditionType) {
            this.fieldName = null;
            this.fieldType = FieldType.OBJECT_FIELD_TYPE_RELATE;
            this.conditionType = conditionType;
            this.dataValue = null;
        }

        public SnapshotCondition(String fieldName, FieldType fieldType, String conditionType, DataValue dataValue) {
            this.fieldName = fieldName;
            this.fieldType = fieldType;
            this.conditionType = conditionType;
            this.dataValue = dataValue;
        }

        /**
         * For any type other than RELATE, dataValue must be non-null, or getHandle throws
         * NullPointerException; a RELATE condition always sends -1 as its value handle.
         */
        public long generateNativeHandle() {
            long dataValueHandle =
                this.fieldType == FieldType.OBJECT_FIELD_TYPE_RELATE ? -1L : this.dataValue.getHandle();
            return nativeCreate(this.fieldName, this.fieldType.getValue(), this.conditionType, dataValueHandle);
        }

        public static native long nativeCreate(String fieldName, int fieldType, String conditionType,
            long dataValuePtr);
    }
}
