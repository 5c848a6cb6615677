// Stand-in for the maker's base library (com.raldator.zh.bafenyilib) and its server: the time
// stamp is this machine's clock in seconds, and the params are read from the data file
// bfy_params.json on the classpath and stored for BFYConfig.
package com.raldator.zh.bafenyilib.request;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class BFYRequest {
    public static void getTimeStamp(BFYRequestListener.TimeStampResult listener) {
        listener.onResult(true, String.valueOf(System.currentTimeMillis() / 1000));
    }

    public static void getParams(String timeStamp, String lastUpdateTime, BFYRequestListener.GetParamsResult listener) {
        try (InputStream in = BFYRequest.class.getResourceAsStream("/bfy_params.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            PreferenceUtil.put("bfy_params", out.toString(StandardCharsets.UTF_8.name()));
            PreferenceUtil.put("bfy_params_time", timeStamp);
            listener.onResult(true);
        } catch (Exception e) {
            listener.onResult(false);
        }
    }

    /** md5 over the fields sorted by name, as key=value joined with '&'. */
    public static String getSign(Map<String, Object> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
