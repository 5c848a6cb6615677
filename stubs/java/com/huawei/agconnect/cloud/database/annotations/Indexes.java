// Stand-in for Huawei AppGallery Connect cloud database (com.huawei.agconnect.cloud.database):
// marks the indexes of an object type, each "name:field1,field2".
package com.huawei.agconnect.cloud.database.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Indexes {
    String[] value();
}
