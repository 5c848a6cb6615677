/*
 * A runnable entry point that launches the app's launcher activity under Robolectric, follows
 * every screen it starts, and reports the last screen shown. main runs the nested Screen class
 * through JUnitCore, so the test runner provides the Android environment, and the process exit
 * code reports the result. Screen resolves the launcher from the manifest, applies the optional
 * taps, then measures the final screen at 1080×1920, prints its texts and draws it to a file.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android would: the Application from the manifest is created,
 * the launcher activity is started and its looper run; then the visible texts are printed and the
 * screen is saved as target/screen.png. -Dstart.click=idA,idB taps those views in turn first. The
 * chat server stand-in is started on loopback and the chat client pointed at it.
 */
public class AppStart {
    /**
     * Prints each failure's stack trace, then exits with 0 only if the run succeeded. This makes
     * the outcome usable from a script.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Screen.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The class is nested so JUnitCore can run it with the Robolectric runner. NATIVE graphics
     * mode makes draw produce real pixels in the bitmap.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void start() throws Exception {
            chatserver.ChatServer.start(); // the chat server stand-in, on loopback
            android.content.Context app = RuntimeEnvironment.getApplication();
            // Limits the launcher query to this app's own package, so activities from other
            // packages are not matched.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            // Takes the first launcher activity found. If there is none, get(0) throws and the run
            // fails.
            Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Activity shown = activity;
            // When no taps are given, the default empty string splits into one empty name, which
            // the next line skips.
            for (String name : System.getProperty("start.click", "").split(",")) {
                if (name.isEmpty()) continue;
                shown = current(shown);
                // The id name is looked up in this app's resources. A name that cannot be found on
                // the current screen is reported and not tapped.
                View view = shown.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
                System.out.println("tap " + name + (view == null ? ": not on screen" : ""));
                com.raldator.login.BaseActivity.lastClickTime = 0; // a person's pause between taps
                if (view != null) view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            shown = current(shown);
            System.out.println("screen: " + shown.getClass().getName());
            View root = shown.getWindow().getDecorView();
            // Measures and lays out the window at an exact 1080×1920, so the printed tree and the
            // drawn bitmap use the same size.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            print(root);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target directory must already exist, or opening the stream throws and the run
            // fails.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved target/screen.png");
        }

        /**
         * Follows the chain of started activities. Each intent that names a component is consumed
         * from the activity that started it, built, set up and idled. Intents with no component,
         * such as web links, and classes that cannot be found end the chain.
         */
        private static Activity current(Activity first) {
            Intent next = shadowOf(first).peekNextStartedActivity();
            Activity shown = first;
            while (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    // Consumes the intent that was just peeked, so that later looks see only newer
                    // starts.
                    shadowOf(shown).getNextStartedActivity();
                    shown = Robolectric.buildActivity(type, next).setup().get();
                    shadowOf(Looper.getMainLooper()).idle();
                } catch (ClassNotFoundException e) {
                    break;
                }
                next = shadowOf(shown).peekNextStartedActivity();
            }
            return shown;
        }

        private static void print(View view) {
            // Skips hidden views together with all their children. A view that is gone or
            // invisible is not printed, even if it holds text.
            if (view.getVisibility() != View.VISIBLE) return;
            // Also matches TextView subclasses such as buttons and edit fields, but leaves out
            // empty ones.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
