/*
 * Lets AdManager.showSplashAd tell the caller to leave the splash screen; no other splash event is
 * forwarded.
 */
package app.util;

public interface SplashCallback {
    void skipNextPager();
}
