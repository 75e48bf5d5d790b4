/*
 * Adds byte counts from any thread with an AtomicLong and passes the running total to the
 * listener, capped at limit. With limit 100, reports of 60 and then 50 give onProgress(60, 100)
 * and then onProgress(100, 100).
 */
package filesplit;

import file.upload.UploadCallback;

import java.util.concurrent.atomic.AtomicLong;

public class ProgressTracker {
    public AtomicLong count;
    public long limit;
    public UploadCallback listener;

    public ProgressTracker(long limit, UploadCallback listener) {
        this.listener = listener;
        this.limit = limit;
        this.count = new AtomicLong();
    }

    public void reportProgress(long sendSize) {
        long current = count.addAndGet(sendSize);
        if (current <= limit) {
            listener.onProgress(current, limit);
        } else {
            listener.onProgress(limit, limit);
        }
    }
}
