/*
 * Outcome of one upsert or delete: the record on success, nothing on failure.
 */
package app.login;

import com.raldator.login.UserInfo;

public interface UserActionCallback {
    void onSuccess(UserInfo user);

    void onFailure();
}
