/*
 * Owns a native record of typed values and exposes getters and setters that address each value
 * either by field name or by index, all forwarding the stored pointer to static native methods.
 * The constructor allocates the record and destroy frees it. Every accessor reads mNativePtr
 * without checking it, so none should be called after destroy, when the pointer is 0. Dates are
 * written into the int64 slots as epoch milliseconds and read back from them into new Date
 * objects.
 */
package com.huawei.agconnect.cloud.database;

import java.util.Date;

public class ObjectData {
    /**
     * Zero marks a pointer that was never allocated or has been freed.
     */
    public static final long INVALID_ADDRESS = 0L;

    public static final String TAG = "ObjectData";

    /**
     * The constructor sets a non-zero native address here and destroy sets it back to
     * INVALID_ADDRESS.
     */
    public long mNativePtr = INVALID_ADDRESS;

    /**
     * size goes to native allocation unchanged. A zero result aborts construction with
     * IllegalStateException, so a constructed object always starts with a non-zero pointer.
     */
    public ObjectData(int size) {
        this.mNativePtr = nativeCreate(size);
        if (this.mNativePtr == INVALID_ADDRESS) {
            throw new IllegalStateException("NBObjectData InitialObjectData failed.");
        }
    }

    /**
     * Resets the pointer after freeing, so a second call skips nativeDestroy instead of freeing
     * the same address twice.
     */
    public void destroy() {
        if (this.mNativePtr != INVALID_ADDRESS) {
            nativeDestroy(this.mNativePtr);
            this.mNativePtr = INVALID_ADDRESS;
        }
    }

    /**
     * Each native binding takes the pointer as its first argument; name-based variants then take
     * the field name and index-based ones a position. The wrappers below return the put results
     * unchanged as success flags.
     */
    public static native long nativeCreate(int size);

    public static native void nativeDestroy(long ptr);

    public static native boolean nativeExist(long ptr, String name);

    /**
     * Blob getters return char[], matching the name-based put, which takes char[], but not the
     * index-based put, which takes byte[].
     */
    public static native char[] nativeGetBlobByIndex(long ptr, int index);

    public static native char[] nativeGetBlobByName(long ptr, String name);

    public static native boolean nativeGetBooleanByIndex(long ptr, int index);

    public static native double nativeGetDoubleByIndex(long ptr, int index);

    public static native double nativeGetDoubleByName(long ptr, String name);

    public static native short nativeGetInt16ByIndex(long ptr, int index);

    public static native short nativeGetInt16ByName(long ptr, String name);

    public static native int nativeGetInt32ByIndex(long ptr, int index);

    public static native int nativeGetInt32ByName(long ptr, String name);

    public static native long nativeGetInt64ByIndex(long ptr, int index);

    public static native long nativeGetInt64ByName(long ptr, String name);

    public static native byte nativeGetInt8ByIndex(long ptr, int index);

    public static native byte nativeGetInt8ByName(long ptr, String name);

    public static native int nativeGetMode(long ptr);

    public static native String nativeGetNameByIndex(long ptr, int index);

    public static native String nativeGetStringByIndex(long ptr, int index);

    public static native String nativeGetStringByName(long ptr, String name);

    public static native int nativeGetTypeByIndex(long ptr, int index);

    public static native int nativeGetTypeByName(long ptr, String name);

    public static native int nativeGetValueCount(long ptr);

    public static native boolean nativeIsNullByIndex(long ptr, int index);

    public static native boolean nativeIsNullByName(long ptr, String name);

    /**
     * size is passed alongside the array and is not checked against its length here.
     */
    public static native boolean nativePutBlobByIndex(long ptr, int index, byte[] value, int size);

    public static native boolean nativePutBlobByName(long ptr, String name, char[] value, int size);

    public static native boolean nativePutBooleanByIndex(long ptr, int index, boolean value);

    public static native boolean nativePutDoubleByIndex(long ptr, int index, double value);

    public static native boolean nativePutDoubleByName(long ptr, String name, double value);

    public static native boolean nativePutFloatByIndex(long ptr, int index, float value);

    public static native boolean nativePutInt16ByIndex(long ptr, int index, short value);

    public static native boolean nativePutInt16ByName(long ptr, String name, short value);

    public static native boolean nativePutInt32ByIndex(long ptr, int index, int value);

    public static native boolean nativePutInt32ByName(long ptr, String name, int value);

    public static native boolean nativePutInt64ByIndex(long ptr, int index, long value);

    public static native boolean nativePutInt64ByName(long ptr, String name, long value);

    public static native boolean nativePutInt8ByIndex(long ptr, int index, byte value);

    public static native boolean nativePutInt8ByName(long ptr, String name, byte value);

    /**
     * Null writes still carry an int type, passed through as given.
     */
    public static native boolean nativePutNullByIndex(long ptr, int index, int type);

    public static native boolean nativePutNullByName(long ptr, String name, int type);

    public static native boolean nativePutStringByIndex(long ptr, int index, String value);

    public static native boolean nativePutStringByName(long ptr, String name, String value);

    public static native boolean nativePutTextByIndex(long ptr, int index, String value);

    public static native boolean nativeRemove(long ptr, String name);

    public static native int nativeSetNameTable(long ptr, String[] names, int size);

    /**
     * Each public wrapper forwards mNativePtr and its arguments to the matching native method and
     * returns the result unchanged; names, indexes and the pointer are not validated on the Java
     * side.
     */
    public boolean exist(String fieldName) {
        return nativeExist(this.mNativePtr, fieldName);
    }

    public int getValuesCount() {
        return nativeGetValueCount(this.mNativePtr);
    }

    public boolean isNull(String fieldName) {
        return nativeIsNullByName(this.mNativePtr, fieldName);
    }

    public boolean isNull(int index) {
        return nativeIsNullByIndex(this.mNativePtr, index);
    }

    public short getInt16(String fieldName) {
        return nativeGetInt16ByName(this.mNativePtr, fieldName);
    }

    public short getInt16(int index) {
        return nativeGetInt16ByIndex(this.mNativePtr, index);
    }

    public int getInt32(String fieldName) {
        return nativeGetInt32ByName(this.mNativePtr, fieldName);
    }

    public int getInt32(int index) {
        return nativeGetInt32ByIndex(this.mNativePtr, index);
    }

    public long getInt64(String fieldName) {
        return nativeGetInt64ByName(this.mNativePtr, fieldName);
    }

    public long getInt64(int index) {
        return nativeGetInt64ByIndex(this.mNativePtr, index);
    }

    public byte getInt8(String fieldName) {
        return nativeGetInt8ByName(this.mNativePtr, fieldName);
    }

    public byte getInt8(int index) {
        return nativeGetInt8ByIndex(this.mNativePtr, index);
    }

    public double getDouble(String fieldName) {
        return nativeGetDoubleByName(this.mNativePtr, fieldName);
    }

    public double getDouble(int index) {
        return nativeGetDoubleByIndex(this.mNativePtr, index);
    }

    /**
     * Boolean reads exist only by index; no name-based getBoolean is declared.
     */
    public boolean getBoolean(int index) {
        return nativeGetBooleanByIndex(this.mNativePtr, index);
    }

    public char[] getBlob(String fieldName) {
        return nativeGetBlobByName(this.mNativePtr, fieldName);
    }

    public char[] getBlob(int index) {
        return nativeGetBlobByIndex(this.mNativePtr, index);
    }

    public String getString(String fieldName) {
        return nativeGetStringByName(this.mNativePtr, fieldName);
    }

    public String getString(int index) {
        return nativeGetStringByIndex(this.mNativePtr, index);
    }

    /**
     * Reads the int64 slot as epoch milliseconds; e.g. a stored 1500 gives a Date one and a half
     * seconds after the epoch.
     */
    public Date getDatetime(String fieldName) {
        long time = nativeGetInt64ByName(this.mNativePtr, fieldName);
        return new Date(time);
    }

    /**
     * Applies the same conversion as the name-based overload, reading the slot at the given index.
     */
    public Date getDatetime(int index) {
        long time = nativeGetInt64ByIndex(this.mNativePtr, index);
        return new Date(time);
    }

    public boolean remove(String fieldName) {
        return nativeRemove(this.mNativePtr, fieldName);
    }

    public int getType(String fieldName) {
        return nativeGetTypeByName(this.mNativePtr, fieldName);
    }

    public int getType(int index) {
        return nativeGetTypeByIndex(this.mNativePtr, index);
    }

    public String getName(int index) {
        return nativeGetNameByIndex(this.mNativePtr, index);
    }

    /**
     * Name-based writes cover null, int64, int32, int16, int8, double, string, blob and datetime;
     * boolean, float and text are written only by index.
     */
    public boolean putNull(String fieldName, int type) {
        return nativePutNullByName(this.mNativePtr, fieldName, type);
    }

    public boolean putInt64(String fieldName, long value) {
        return nativePutInt64ByName(this.mNativePtr, fieldName, value);
    }

    public boolean putInt32(String fieldName, int value) {
        return nativePutInt32ByName(this.mNativePtr, fieldName, value);
    }

    public boolean putInt16(String fieldName, short value) {
        return nativePutInt16ByName(this.mNativePtr, fieldName, value);
    }

    public boolean putInt8(String fieldName, byte value) {
        return nativePutInt8ByName(this.mNativePtr, fieldName, value);
    }

    public boolean putDouble(String fieldName, double value) {
        return nativePutDoubleByName(this.mNativePtr, fieldName, value);
    }

    public boolean putString(String fieldName, String value) {
        return nativePutStringByName(this.mNativePtr, fieldName, value);
    }

    public boolean putBlob(String fieldName, char[] value, int size) {
        return nativePutBlobByName(this.mNativePtr, fieldName, value, size);
    }

    /**
     * A null Date throws NullPointerException at getTime before native code is reached. The value
     * written is the same int64 that getDatetime reads back, e.g. Date(1500) stores 1500.
     */
    public boolean putDatetime(String fieldName, Date value) {
        long time = value.getTime();
        return nativePutInt64ByName(this.mNativePtr, fieldName, time);
    }

    /**
     * Returns the native int result as is; size is passed separately from names.length and is not
     * compared with it here.
     */
    public int setNameTable(String[] names, int size) {
        return nativeSetNameTable(this.mNativePtr, names, size);
    }

    public boolean putInt64(int index, long value) {
        return nativePutInt64ByIndex(this.mNativePtr, index, value);
    }

    public boolean putInt32(int index, int value) {
        return nativePutInt32ByIndex(this.mNativePtr, index, value);
    }

    public boolean putInt16(int index, short value) {
        return nativePutInt16ByIndex(this.mNativePtr, index, value);
    }

    public boolean putInt8(int index, byte value) {
        return nativePutInt8ByIndex(this.mNativePtr, index, value);
    }

    public boolean putDouble(int index, double value) {
        return nativePutDoubleByIndex(this.mNativePtr, index, value);
    }

    /**
     * Float values are written only by index.
     */
    public boolean putFloat(int index, float value) {
        return nativePutFloatByIndex(this.mNativePtr, index, value);
    }

    public boolean putBoolean(int index, boolean value) {
        return nativePutBooleanByIndex(this.mNativePtr, index, value);
    }

    public boolean putString(int index, String value) {
        return nativePutStringByIndex(this.mNativePtr, index, value);
    }

    /**
     * The index-based blob write takes byte[], unlike the name-based putBlob, which takes char[].
     */
    public boolean putBlob(int index, byte[] value, int size) {
        return nativePutBlobByIndex(this.mNativePtr, index, value, size);
    }

    /**
     * Stores getTime() in the int64 slot at index; a null Date throws NullPointerException first.
     */
    public boolean putDatetime(int index, Date value) {
        long time = value.getTime();
        return nativePutInt64ByIndex(this.mNativePtr, index, time);
    }

    public boolean putNull(int index, int type) {
        return nativePutNullByIndex(this.mNativePtr, index, type);
    }

    /**
     * Text values are written only by index, as a String.
     */
    public boolean putText(int index, String value) {
        return nativePutTextByIndex(this.mNativePtr, index, value);
    }

    public int getMode() {
        return nativeGetMode(this.mNativePtr);
    }

    /**
     * Hands out the raw pointer for other native calls; it is 0 after destroy.
     */
    public long getObjectDataPtr() {
        return this.mNativePtr;
    }
}
