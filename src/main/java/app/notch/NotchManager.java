/*
 * Offers one shared instance with two jobs. setDisplayInNotch lets an activity's window lay out
 * into the short-edge cutout. getNotchInfo reads the cutout's bounding rects later, on the UI
 * thread, fills a new NotchInfo and passes it to the callback. The two calls are independent, so a
 * screen can ask for the rects without changing its layout mode.
 */
package app.notch;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets a screen draw into the display cutout and reports the cutout's rects once the window is
 * attached.
 */
public class NotchManager {
    private static final NotchManager INSTANCE = new NotchManager();

    public static NotchManager getInstance() {
        return INSTANCE;
    }

    public void setDisplayInNotch(Activity activity) {
        // Below Android P the cutout mode field does not exist, so the window attributes are left
        // untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    public void getNotchInfo(Activity activity, NotchCallback callback) {
        View decor = activity.getWindow().getDecorView();
        // Posting to the decor view defers the read until the view is attached, because
        // getRootWindowInsets returns null before that.
        decor.post(() -> {
            NotchInfo info = new NotchInfo();
            WindowInsets insets = decor.getRootWindowInsets();
            // Below P, with no insets, or with no cutout, the list stays empty, so the callback
            // still runs, reporting hasNotch false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets != null) {
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null) {
                    info.notchRects.addAll(cutout.getBoundingRects());
                }
            }
            // hasNotch is derived only from whether any rect was found.
            info.hasNotch = !info.notchRects.isEmpty();
            callback.onResult(info);
        });
    }

    public interface NotchCallback {
        void onResult(NotchInfo result);
    }

    public static class NotchInfo {
        public boolean hasNotch;
        public List<Rect> notchRects = new ArrayList<>();
    }
}
