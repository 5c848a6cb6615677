/*
 * Supplies the string key that QueryNameFilter matches query operations by.
 */
package com.huawei.agconnect.cloud.database;

public interface QueryNameProvider {

    String getQueryName();
}
