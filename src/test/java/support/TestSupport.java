package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.huawei.agconnect.common.api.BackendService;

import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.login.AccountManager;

/** What the tests share: waiting on background work, and the sign-in code as the service logs it. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper, timers included, while the background work goes on. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        await(done, Duration.ofMillis(50));
    }

    /** As await, moving the looper's clock by step every 5 ms of real time (5 ms: in step with it, as on a device). */
    public static void await(BooleanSupplier done, Duration step) throws InterruptedException {
        // Runs at most 1000 rounds of 5 ms, about 5 s of real time. With the default step that is
        // 50 s of looper time; after that the assert fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The last code the sign-in service wrote to the log, where it stands in for the text message. */
    public static String sentCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(BackendService.TAG);
        // Throws if the service has logged nothing under its tag.
        String message = logs.get(logs.size() - 1).msg;
        // Takes the last 6 characters as the code. A message shorter than that throws.
        return message.substring(message.length() - 6);
    }

    /** Asks for a code for the number, as the login screen does, and reads it. */
    public static String requestCode(Context context, String phone) throws InterruptedException {
        boolean[] sent = {false};
        // The callback sets the flag that the wait below watches.
        AccountManager.getInstance().requestVerifyCode(context, phone, () -> sent[0] = true);
        await(() -> sent[0]);
        return sentCode();
    }
}
