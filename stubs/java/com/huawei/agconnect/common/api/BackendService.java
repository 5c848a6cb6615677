// Stand-in for Huawei AppGallery Connect common (com.huawei.agconnect.common.api) and for the
// sign-in service it sends requests to: a plain service in this process. Requests and answers go by
// their @Field and @Result names, as they would over the wire. A verify-code request records a
// six-digit code for the phone number and writes it to the log (tag "AGCAuthService"), where it is
// read in place of the text message. Signing in with that code (good once) gives the number's user,
// a new uid for a new number, with new tokens; a wrong code answers 203818129. Signing out is
// accepted. Users and codes last as long as the process.
package com.huawei.agconnect.common.api;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Result;
import com.huawei.agconnect.https.annotation.Url;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import g.g.b.a.e_2;
import g.g.b.a.h_2;

public class BackendService {
    public static final String TAG = "AGCAuthService";
    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(field ->
            field.isAnnotationPresent(Result.class) ? field.getAnnotation(Result.class).value() : field.getName()).create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> UIDS = new ConcurrentHashMap<>();

    public static <R> e_2<R> sendRequest(BaseRequest request, int method, Class<R> responseClass, Options options) {
        return h_2.a(() -> {
            request.initBase(options.app);
            return GSON.fromJson(GSON.toJsonTree(answer(request)), responseClass);
        });
    }

    private static Map<String, Object> answer(BaseRequest request) throws Exception {
        String url = "";
        Map<String, Object> body = new HashMap<>();
        for (java.lang.reflect.Field field : request.getClass().getFields()) {
            if (field.isAnnotationPresent(Url.class)) {
                url = (String) field.get(null);
            } else if (field.isAnnotationPresent(Field.class)) {
                body.put(field.getAnnotation(Field.class).value(), field.get(request));
            }
        }
        Map<String, Object> answer = new HashMap<>();
        if (url.endsWith("/verify-code") && body.get("phone") != null) {
            String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
            CODES.put((String) body.get("phone"), code);
            Log.i(TAG, "verify code for " + body.get("phone") + ": " + code);
            Object interval = body.get("sendInterval");
            answer.put("shortestInterval", String.valueOf(interval == null ? 30 : interval));
            answer.put("validityPeriod", "300");
        } else if (url.endsWith("/user-signin") && Integer.valueOf(11).equals(body.get("provider"))) {
            // Provider 11 is the phone: the token is the number, the code is in the extra data.
            String phone = (String) body.get("token");
            String code = new JSONObject((String) body.get("extraData")).optString("verifyCode");
            if (!CODES.remove(phone, code)) {
                return status(answer, 203818129, "verify code error");
            }
            Map<String, Object> user = new HashMap<>();
            user.put("uid", UIDS.computeIfAbsent(phone, key -> new BigInteger(62, RANDOM).toString()));
            user.put("phone", phone);
            user.put("provider", 11);
            answer.put("userInfo", user);
            answer.put("accessToken", token());
            answer.put("refreshToken", token());
        } else if (!url.endsWith("/user-signout")) {
            return status(answer, 1, "not served here: " + url);
        }
        return status(answer, 0, "OK");
    }

    private static Map<String, Object> token() {
        Map<String, Object> token = new HashMap<>();
        token.put("token", new BigInteger(128, RANDOM).toString(16));
        token.put("validPeriod", 3600L);
        return token;
    }

    private static Map<String, Object> status(Map<String, Object> answer, int code, String message) {
        Map<String, Object> ret = new HashMap<>();
        ret.put("code", code);
        ret.put("msg", message);
        answer.put("ret", ret);
        return answer;
    }

    public static class Options {
        final AGConnectInstance app;

        Options(AGConnectInstance app) {
            this.app = app;
        }

        public static class Builder {
            private AGConnectInstance app;

            /** The service here asks for no client token. */
            public Builder clientToken(boolean clientToken) {
                return this;
            }

            public Builder app(AGConnectInstance app) {
                this.app = app;
                return this;
            }

            public Options build() {
                return new Options(app);
            }
        }
    }
}
