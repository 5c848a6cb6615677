package app.login.callback;

/**
 * Told how a login ends: signed in (true when a new user record was made), or not (left by the
 * user, or the user record could not be read).
 */
public interface LoginCallback {
    /**
     * Gets false when an existing user record was found instead.
     */
    void onLoginSuccess(boolean isNewUser);

    void onCancel();
}
