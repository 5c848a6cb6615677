// Stand-in for Huawei AppGallery Connect core (com.huawei.agconnect): the registry of optional
// components (third-party sign-in providers). None are bundled here, so it lists none.
package com.huawei.agconnect.api;

import java.util.Collections;
import java.util.List;

public class AGConnectApi {
    private static final AGConnectApi INSTANCE = new AGConnectApi();

    public static AGConnectApi getInstance() {
        return INSTANCE;
    }

    public List<String> getComponents(Class<?> type) {
        return Collections.emptyList();
    }

    public <T> T getObject(Class<T> type, String name) {
        return null;
    }
}
