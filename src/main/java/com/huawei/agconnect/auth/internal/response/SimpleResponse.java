/*
 * Reply type that adds no fields, so only the inherited status is read.
 */
package com.huawei.agconnect.auth.internal.response;

public class SimpleResponse extends BaseResponse {
}
