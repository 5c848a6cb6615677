package app.login.callback;

/**
 * Told how a login ends: signed in (true when a new user record was made) or left by the user.
 */
public interface LoginCallback {
    void onLoginSuccess(boolean isNewUser);

    void onCancel();
}
