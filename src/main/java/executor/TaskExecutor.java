package executor;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the camera's background work (decoding and writing pictures) off the UI thread, one task
 * after another.
 */
public final class TaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static void execute(@NonNull Runnable task) {
        EXECUTOR.execute(task);
    }
}
