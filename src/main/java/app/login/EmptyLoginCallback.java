/*
 * LoginCallback that ignores both cancel and success, for callers that need no result.
 */
package app.login;

import app.login.callback.LoginCallback;

public class EmptyLoginCallback implements LoginCallback {
    @Override
    public void onCancel() {
    }

    @Override
    public void onLoginSuccess(boolean isNewUser) {
    }
}
