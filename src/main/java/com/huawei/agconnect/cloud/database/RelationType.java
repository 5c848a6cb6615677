/*
 * Lists the relation and grouping operators And, Or, BeginGroup and EndGroup, each with an index
 * from 1 to 4; getQueryName returns the name string.
 */
package com.huawei.agconnect.cloud.database;

/**
 * CloudDB Relation
 */
public enum RelationType implements QueryNameProvider {

    AND("And", 1),
    OR("Or", 2),

    BEGIN_GROUP("BeginGroup", 3),
    END_GROUP("EndGroup", 4);

    public final String name;
    public final int index;

    RelationType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    @Override
    public String getQueryName() {
        return this.name;
    }
}
