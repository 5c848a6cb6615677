package com.huawei.agconnect.cloud.database;

/**
 * An enumeration class for aggregation function
 */
public enum AggregateQueryType implements QueryNameProvider {
    /**
     * AVG function.
     */
    AVG("AVG", 0),

    /**
     * SUM function.
     */
    SUM("SUM", 1),

    /**
     * MAX function.
     */
    MAX("MAX", 2),

    /**
     * MIN function.
     */
    MIN("MIN", 3),

    /**
     * COUNT function.
     */
    COUNT("COUNT", 4);

    /**
     * The exact, case-sensitive text that isValidType matches against.
     */
    public final String queryName;

    /**
     * The values 0 to 4 follow declaration order. Keep them aligned when adding or reordering
     * constants.
     */
    public final int index;

    AggregateQueryType(String queryName, int index) {
        this.queryName = queryName;
        this.index = index;
    }

    /**
     * Check whether the aggregation type is valid.
     *
     * @param type Aggregation type.
     * @return boolean Whether the aggregation type is valid.
     */
    public static boolean isValidType(String type) {
        // Case-sensitive match against each queryName, so "avg" is invalid. A null type throws
        // NullPointerException.
        for (AggregateQueryType queryType : AggregateQueryType.values()) {
            if (type.equals(queryType.getQueryName())) {
                return true;
            }
        }
        return false;
    }

    public int getIndex() {
        return this.index;
    }

    @Override
    public String getQueryName() {
        return this.queryName;
    }
}
