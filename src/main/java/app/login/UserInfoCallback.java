/*
 * Outcome of a user lookup; onSuccess gets null when no record matches.
 */
package app.login;

import com.raldator.login.UserInfo;

public interface UserInfoCallback {
    void onSuccess(UserInfo userInfo);
    void onFailure();
}
