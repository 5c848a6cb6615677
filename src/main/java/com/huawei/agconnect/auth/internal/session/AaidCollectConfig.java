/*
 * Process-wide switch for AAID collection. Its value is read from an encrypted shared-preference
 * entry when the singleton is built, defaulting to true, and is written back each time it is set.
 */
package com.huawei.agconnect.auth.internal.session;

import com.huawei.agconnect.datastore.annotation.DefaultCrypto;
import com.huawei.agconnect.datastore.core.SharedPrefUtil;

public class AaidCollectConfig {
    public static final AaidCollectConfig instance = new AaidCollectConfig();

    /**
     * Read only once when the singleton is created; later reads come from this field, not from
     * storage.
     */
    public boolean aaidEnabled = SharedPrefUtil.getInstance().get("com.huawei.agc.auth.collect",
            "aaid", Boolean.class, true, DefaultCrypto.class);

    public static AaidCollectConfig getInstance() {
        return instance;
    }

    public void setAaidEnabled(boolean aaidEnabled) {
        // The field changes before the write, so getAaidEnabled returns the new value right away.
        this.aaidEnabled = aaidEnabled;
        SharedPrefUtil.getInstance().put("com.huawei.agc.auth.collect",
                "aaid", Boolean.class, this.aaidEnabled, DefaultCrypto.class);
    }

    public boolean getAaidEnabled() {
        return this.aaidEnabled;
    }
}
