package com.huawei.agconnect.cloud.database;

public final class R {
}
