package app.trackingparams;

/**
 * Upload settings of a tracking reporter (PublishManager): events go up in batches of batchSize,
 * at least every flushInterval ms; at most maxCacheCount wait on disk; a failed batch is retried
 * retryCount times, retryInterval ms apart.
 */
public class UsageTracker {
    public int batchSize = 50;
    public long flushInterval = 15_000L;
    public int maxCacheCount = 1000;
    public int retryCount = 3;
    public long retryInterval = 5_000L;

    public int getBatchSize() {
        return batchSize;
    }

    public long getFlushInterval() {
        return flushInterval;
    }

    public int getMaxCacheCount() {
        return maxCacheCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getRetryInterval() {
        return retryInterval;
    }
}
