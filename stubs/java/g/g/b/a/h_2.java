// Stand-in for the Task API (g.g.b.a.*): a(Callable) runs the work on a background thread and
// gives its task; a(task) waits for a task and gives its result.
package g.g.b.a;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class h_2 {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(work -> {
        Thread thread = new Thread(work, "task");
        thread.setDaemon(true);
        return thread;
    });

    public static <T> e_2<T> a(Callable<T> callable) {
        f_2<T> source = new f_2<>();
        BACKGROUND.execute(() -> {
            try {
                source.setResult(callable.call());
            } catch (Exception e) {
                source.a(e);
            }
        });
        return source.a();
    }

    public static <T> T a(e_2<T> task) throws ExecutionException, InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        task.a(g_2.b(), (b<T>) finished -> done.countDown());
        done.await();
        if (!task.e()) {
            throw new ExecutionException(task.a());
        }
        return task.b();
    }
}
