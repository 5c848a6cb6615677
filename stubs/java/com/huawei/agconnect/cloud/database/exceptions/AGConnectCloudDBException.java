// Stand-in for Huawei AppGallery Connect cloud database (com.huawei.agconnect.cloud.database): an
// error of the database engine, with its code.
package com.huawei.agconnect.cloud.database.exceptions;

public class AGConnectCloudDBException extends Exception {
    private final int code;

    public AGConnectCloudDBException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
