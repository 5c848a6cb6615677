// Stand-in for Huawei AppGallery Connect common (com.huawei.agconnect.common.api): names the cipher
// for the stored user. The stand-in store applies no cipher.
package com.huawei.agconnect.common.api;

public class AgcCrypto {
}
