package app.login;

import com.raldator.login.BfyAccountSecurityActivity;

import app.login.callback.LoginCallback;

/**
 * Login callback that ignores every event, for callers that need no result.
 */
public class EmptyLoginCallback implements LoginCallback {
    public EmptyLoginCallback(BfyAccountSecurityActivity bfyAccountSecurityActivity) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onLoginSuccess(boolean isNewUser) {
    }
}
