/*
 * Receives the server time as a BFYRequest time-stamp listener and uses it to fetch a value from
 * the getAppMd5 endpoint. It signs appId, appSecret and the time with BFYRequest.getSign, but
 * sends only the signature, appId and time. The response's data field is saved under s_m_value and
 * passed to accountCallback; a failed time request or a network error falls back to
 * SignUtil.applySavedSign.
 */
package app.sign;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.request.BFYRequest;
import com.raldator.zh.bafenyilib.request.BFYRequestListener;
import com.raldator.zh.bafenyilib.request.http_config.RxService;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.sign.verify.SignResultListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public final class AppSignChecker implements BFYRequestListener.TimeStampResult{
    public final SignResultListener accountCallback;

    public AppSignChecker(SignResultListener accountCallback) {
        this.accountCallback = accountCallback;
    }

    public void onResult(boolean isSucceed, String timeStamp) {
        if (!isSucceed) {
            SignUtil.applySavedSign(accountCallback);
            return;
        }
        HashMap<String, Object> map = new HashMap();
        map.put("appId", BFYConfig.getStaticticalAppid());
        map.put("appSecret", BFYConfig.getStatisticalAppSecret());
        map.put("timeStamp", timeStamp);
        String sign = BFYRequest.getSign(map);
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("sign", sign);
        paramMap.put("appId", BFYConfig.getStaticticalAppid());
        paramMap.put("timeStamp", timeStamp);

        // The request runs on an IO thread and no observeOn is set, so accountCallback is called
        // off the main thread.
        RxService.createApi(AppMd5Api.class)
            .fetchAppMd5(paramMap)
            .subscribeOn(Schedulers.io())
            .subscribe(
                new Observer<HashMap<String, String>>() {
                    public void onSubscribe(Disposable disposable) {}

                    public void onNext(HashMap<String, String> stringStringHashMap) {
                        // A response without a data key gives null, which is passed on as is.
                        String data = stringStringHashMap.get("data");
                        PreferenceUtil.put("s_m_value", data);
                        accountCallback.onResult(data);
                    }

                    public void onError(Throwable e) {
                        SignUtil.applySavedSign(accountCallback);
                    }

                    public void onComplete() {}
                }
            );
    }
}
