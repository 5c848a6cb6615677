// Stand-in for Huawei AppGallery Connect cloud database (com.huawei.agconnect.cloud.database):
// marks a field stored encrypted as a whole.
package com.huawei.agconnect.cloud.database.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EntireEncrypted {
    boolean isEncrypted() default true;
}
