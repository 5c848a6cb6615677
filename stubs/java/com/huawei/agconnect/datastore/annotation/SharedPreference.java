// Stand-in for Huawei AppGallery Connect datastore (com.huawei.agconnect.datastore): marks a field
// kept in a preferences file under a key.
package com.huawei.agconnect.datastore.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SharedPreference {
    String fileName();

    String key();

    Class<?> crypto();

    boolean isDynamic() default false;
}
