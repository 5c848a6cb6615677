// Stand-in for Huawei AppGallery Connect core (com.huawei.agconnect): marks a service made once per
// instance.
package com.huawei.agconnect.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Singleton {
}
