package app.core.util;

import com.raldator.zh.bafenyilib.config.BFYConfig;

public class CommonUtil {
    /** Login is on unless the params turn it off with isLogin "0". */
    public static boolean isLoginEnabled() {
        // A params set without isLogin reads as "1", which keeps login on.
        return !"0".equals(BFYConfig.getOtherParamsForKey("isLogin", "1"));
    }
}
