/*
 * Lists the four pagination query kinds, each carrying a fixed query name that getQueryName
 * returns for QueryNameProvider.
 */
package com.huawei.agconnect.cloud.database;

public enum PaginateQueryType implements QueryNameProvider {
    START_AT("StartAt"),
    START_AFTER("StartAfter"),
    END_AT("EndAt"),
    END_BEFORE("EndBefore");

    public final String queryName;

    PaginateQueryType(String queryName) {
        this.queryName = queryName;
    }

    @Override
    public String getQueryName() {
        return this.queryName;
    }
}
