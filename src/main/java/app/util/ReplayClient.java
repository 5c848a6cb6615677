package app.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.vr9.cv62.tvl.bean.ReplayBean;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import k.b0;
import k.d0;
import k.e0;
import k.f0;
import k.f_2;
import k.g_2;
import k.z;

public class ReplayClient {

    public static final b0 client;

    static {
        b0.a builder = new b0.a();
        builder.a(3, TimeUnit.MINUTES);//链接超时
        builder.c(3, TimeUnit.MINUTES);//读取超时
        client = builder.a();//获得okhttpclient实例
    }

    public static <T> void requestReplay(Activity activity, String requestBody, Handler handler) {

        //开启线程访问网络
        new Thread() {
            public void run() {

                Message message = Message.obtain();//获取Message
                synchronized (client) {
                    e0 body = e0.create(z.b("application/json"), requestBody);//得到requestbody
                    d0.a builder = new d0.a();
                    builder.a(body);//设置body
                    builder.b("http://api.service.example:9099/openai/test?key=" + AppUtils.getAccountToken());//设置url
                    d0 request = builder.a();//生成request
                    client.a(request).a(new g_2() {
                        @Override
                        public void onFailure(f_2 call, IOException exception) {
                            message.what = 2;
                            handler.sendMessage(message);
                            Log.e("TAG", "onResponse: failed ---> " + exception);
                        }

                        @Override
                        public void onResponse(f_2 call, f0 response) throws IOException {//服务器有响应时回调该方法
                            message.what = 1;
                            Bundle bundle = new Bundle();
                            String result = response.a().string();
                            Log.e("TAG", "onResponse: " + result);
                            if (result.contains("\"code\":308")) {
                                message.what = 3;
                                handler.sendMessage(message);
                                return;
                            }
                            ReplayBean beans = new Gson().fromJson(result, ReplayBean.class);
                            Log.e("TAG", "onResponse: " + beans.getResult().getChunked());
                            if (result.contains("\"code\":307")
                                    || result.contains("rate_limit_exceeded")
                                    || result.contains("error")
                                    || !beans.getResult().getChunked()) {
                                message.what = 2;
                                handler.sendMessage(message);
                                return;
                            }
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
