/*
 * Receives reward ad outcomes: AdManager calls onResult for pro users, on timer success and on
 * close, and calls onFail when the video shows.
 */
package app.util;

public interface RewardCallback {
    void onResult(boolean isComplete);
    void onFail();
}
