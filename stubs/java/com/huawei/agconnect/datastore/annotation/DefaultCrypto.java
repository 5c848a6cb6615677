// Stand-in for Huawei AppGallery Connect datastore (com.huawei.agconnect.datastore): names the
// default cipher for stored values. The stand-in store applies no cipher.
package com.huawei.agconnect.datastore.annotation;

public class DefaultCrypto {
}
