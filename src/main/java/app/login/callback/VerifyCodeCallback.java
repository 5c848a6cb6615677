package app.login.callback;

/**
 * Told when a verify code has been sent.
 */
public interface VerifyCodeCallback {
    /**
     * Only the sending is reported; the code is not passed back.
     */
    void onSuccess();
}
