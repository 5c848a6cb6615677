/*
 * Retrofit definition of a form-encoded POST to rest/comm/getAppMd5, sending the given fields and
 * emitting the response body as a string map.
 */
package app.sign;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AppMd5Api {
    @FormUrlEncoded
    @POST("rest/comm/getAppMd5")
    Observable<HashMap<String, String>> fetchAppMd5(@FieldMap Map<String, Object> options);
}
