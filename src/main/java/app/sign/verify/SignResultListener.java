package app.sign.verify;

/**
 * Receives the app value fetched by AppSignChecker, or a result code when there is none.
 */
public interface SignResultListener {
    void onResult(String sign);

    void onValue(String value);
}
