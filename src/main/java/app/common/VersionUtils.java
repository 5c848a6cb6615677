/*
 * Reads this app's version code from the package manager through the App instance, returning 0
 * when the package info is not found.
 */
package app.common;

import android.content.pm.PackageManager;

import com.vr9.cv62.tvl.application.App;

public class VersionUtils {
    public static int getVersionCode() {
        try {
            App app = App.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
