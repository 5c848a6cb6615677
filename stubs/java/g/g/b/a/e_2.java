// Stand-in for the Task API under the obfuscated names the tree calls (g.g.b.a.*): a task completes
// once, with a result or an exception, and then runs its listeners, each on its executor (the main
// thread when none is given). b() is the result, a() the exception, d() complete, e() successful.
package g.g.b.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class e_2<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    public synchronized boolean d() {
        return complete;
    }

    public synchronized boolean e() {
        return complete && exception == null;
    }

    public synchronized TResult b() {
        return result;
    }

    public synchronized Exception a() {
        return exception;
    }

    public e_2<TResult> a(d_2<TResult> listener) {
        return a(g_2.c(), listener);
    }

    public e_2<TResult> a(Executor executor, d_2<TResult> listener) {
        return whenDone(executor, () -> {
            if (e()) {
                listener.onSuccess(b());
            }
        });
    }

    public e_2<TResult> a(c_2 listener) {
        return a(g_2.c(), listener);
    }

    public e_2<TResult> a(Executor executor, c_2 listener) {
        return whenDone(executor, () -> {
            if (!e()) {
                listener.onFailure(a());
            }
        });
    }

    public e_2<TResult> a(b<TResult> listener) {
        return a(g_2.c(), listener);
    }

    public e_2<TResult> a(Executor executor, b<TResult> listener) {
        return whenDone(executor, () -> listener.onComplete(this));
    }

    private e_2<TResult> whenDone(Executor executor, Runnable listener) {
        synchronized (this) {
            if (!complete) {
                waiting.add(() -> executor.execute(listener));
                return this;
            }
        }
        executor.execute(listener);
        return this;
    }

    /** Called by f_2; a second completion is ignored. */
    void complete(TResult result, Exception exception) {
        List<Runnable> listeners;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
