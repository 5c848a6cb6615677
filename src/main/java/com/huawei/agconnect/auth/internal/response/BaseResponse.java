/*
 * Base for server reply objects: the "ret" key fills the status, and isSuccess counts a reply as
 * successful only when that status is present and its code is 0.
 */
package com.huawei.agconnect.auth.internal.response;

import com.huawei.agconnect.auth.internal.service.response.ResultStatus;
import com.huawei.agconnect.https.annotation.Result;

public abstract class BaseResponse {
    @Result("ret")
    public ResultStatus ret;
    
    public boolean isSuccess() {
        return ret != null && ret.getCode() == 0;
    }

    public ResultStatus getRet() {
        return ret;
    }
}
