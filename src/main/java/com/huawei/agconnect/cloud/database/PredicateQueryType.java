/*
 * Enumerates query operations, each paired with the string that getQueryName returns.
 * QueryNameFilter matches these strings rather than constant names, so BEGINS_WITH is matched as
 * "BeginWith" and CONTAINS as "Contain".
 */
package com.huawei.agconnect.cloud.database;

public enum PredicateQueryType implements QueryNameProvider {

    DEFAULT_TYPE("DEFAULT"),
    ORDER_BY_ASC("ASC"),
    ORDER_BY_DESC("DESC"),

    BEGINS_WITH("BeginWith"),
    CONTAINS("Contain"),
    ENDS_WITH("EndWith"),
    EQUAL_TO("EqualTo"),
    NOT_EQUAL_TO("NotEqualTo"),
    GREATER_THAN("GreaterThan"),
    LIMIT_CONDITION("Limit"),
    GREATER_THAN_OR_EQUAL_TO("GreaterThanOrEqualTo"),
    LESS_THAN("LessThan"),
    LESS_THAN_OR_EQUAL_TO("LessThanOrEqualTo"),
    IN("In"),
    IS_NOT_NULL("IsNotNull"),
    IS_NULL("IsNull"),
    ORDER_BY("OrderBy");

    /**
     * Public and final, so reading it directly gives the same value as getQueryName.
     */
    public final String queryName;

    PredicateQueryType(String queryName) {
        this.queryName = queryName;
    }

    @Override
    public String getQueryName() {
        return this.queryName;
    }
}
