/*
 * Enumerates numeric error codes; only INDEX_NOT_FOUND, with code 1001007, is defined.
 */
package com.huawei.agconnect.cloud.database;

public enum ErrorCode {
    INDEX_NOT_FOUND(1001007);

    public final int code;

    private ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
