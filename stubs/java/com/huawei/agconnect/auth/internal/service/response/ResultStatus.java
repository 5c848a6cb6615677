// Stand-in for Huawei AppGallery Connect auth internals (com.huawei.agconnect.auth.internal): the
// "ret" status of a service answer; code 0 is success.
package com.huawei.agconnect.auth.internal.service.response;

import com.huawei.agconnect.https.annotation.Result;

public class ResultStatus {
    @Result("code")
    public int code;

    @Result("msg")
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
