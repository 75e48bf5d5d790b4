package pool;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Callback invoked on a worker thread.
 */
public interface WorkerListener {
    /**
     * Runs off the main thread, so implementations must not touch UI directly.
     */
    @WorkerThread
    void onReceive(@NonNull PictureResult data2);
}
