// Stand-in for the maker's base library (com.raldator.zh.bafenyilib): Retrofit services with the
// RxJava 2 adapter and gson. The maker's server is not here: the base URL is the system property
// bfy.server.url, which a run points at a server on this machine.
package com.raldator.zh.bafenyilib.request.http_config;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RxService {
    public static <T> T createApi(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("bfy.server.url", "http://127.0.0.1:1/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
