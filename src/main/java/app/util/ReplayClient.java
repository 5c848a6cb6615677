/*
 * Posts a JSON request body to a chat service with OkHttp from a background thread and reports the
 * outcome to a Handler through message.what. Code 1 carries a parsed ReplayBean under "response",
 * 2 means any failure, and 3 means the reply contained code 308. The server URL comes from the
 * chat.server.url system property, with a default built into the code, and the account token is
 * appended as the key query parameter.
 */
package app.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vr9.cv62.tvl.bean.ReplayBean;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ReplayClient {

    /**
     * One client is shared by all requests, with three-minute connect and read timeouts.
     */
    public static final OkHttpClient client;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(3, TimeUnit.MINUTES);//链接超时
        builder.readTimeout(3, TimeUnit.MINUTES);//读取超时
        client = builder.build();//获得okhttpclient实例
    }

    /**
     * The handler receives exactly one message per request, delivered on whatever thread its
     * Looper serves.
     */
    public static <T> void requestReplay(Activity activity, String requestBody, Handler handler) {

        //开启线程访问网络
        new Thread() {
            public void run() {

                Message message = Message.obtain();//获取Message
                // The lock covers only building and enqueuing the call; enqueue returns at once,
                // so the lock is released before the response arrives.
                synchronized (client) {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestBody);//得到requestbody
                    Request.Builder builder = new Request.Builder();
                    builder.post(body);//设置body
                    builder.url(System.getProperty("chat.server.url", "http://api.service.example:9099/openai/test") + "?key=" + AppUtils.getAccountToken());//设置url
                    Request request = builder.build();//生成request
                    // enqueue runs these callbacks on OkHttp's own threads, not on the thread
                    // started above.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException exception) {
                            message.what = 2;
                            handler.sendMessage(message);
                            Log.e("TAG", "onResponse: failed ---> " + exception);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {//服务器有响应时回调该方法
                            message.what = 1;
                            Bundle bundle = new Bundle();
                            String result = response.body().string();
                            Log.e("TAG", "onResponse: " + result);
                            // This is checked on the raw text before any parsing, so code 308
                            // takes precedence over every other check.
                            if (result.contains("\"code\":308")) {
                                message.what = 3;
                                handler.sendMessage(message);
                                return;
                            }
                            ReplayBean beans = null;
                            try {
                                beans = new Gson().fromJson(result, ReplayBean.class);
                            } catch (JsonSyntaxException exception) {
                                Log.e("TAG", "onResponse: not a reply ---> " + exception);
                            }
                            // "error" in quotes is the key of an error reply; a reply's own text has its quotes escaped
                            if (beans == null || beans.getResult() == null
                                    || result.contains("\"code\":307")
                                    || result.contains("rate_limit_exceeded")
                                    || result.contains("\"error\"")
                                    || !Boolean.TRUE.equals(beans.getResult().getChunked())) {
                                message.what = 2;
                                handler.sendMessage(message);
                                return;
                            }
                            Log.e("TAG", "onResponse: " + beans.getResult().getChunked());
                            // ReplayBean is stored as a Parcelable, so the handler reads it back
                            // with getParcelable("response").
                            bundle.putParcelable("response", beans);
                            message.setData(bundle);
                            handler.sendMessage(message);//把对象发送回去
                        }
                    });
                }
            }
        }.start();
    }

}
