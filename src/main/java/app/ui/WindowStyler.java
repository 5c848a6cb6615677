package app.ui;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Draws the screens under a transparent status bar with dark icons; each screen keeps the bar's
 * height free with BaseActivity.setStatusHeight.
 */
public class WindowStyler {
    public static void apply(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content run under the bar. LIGHT_STATUS_BAR
        // (API 23+) makes the icons dark.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
