// Stand-in for the Task API (g.g.b.a.*): the executors; b() runs at once on the calling thread,
// c() posts to the main thread.
package g.g.b.a;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class g_2 {
    public static Executor b() {
        return Runnable::run;
    }

    public static Executor c() {
        return command -> new Handler(Looper.getMainLooper()).post(command);
    }
}
