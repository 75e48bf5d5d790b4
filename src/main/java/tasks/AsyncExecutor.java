package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The media SDK's background work (file scans, decoder releases, cache clean-up) on a shared pool. */
public class AsyncExecutor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private AsyncExecutor() {
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return POOL.submit(task);
    }

    public static <T> Future<T> submitTask(Callable<T> task) {
        return submit(task);
    }

    public static <T> Future<T> execute(Callable<T> task) {
        return submit(task);
    }
}
