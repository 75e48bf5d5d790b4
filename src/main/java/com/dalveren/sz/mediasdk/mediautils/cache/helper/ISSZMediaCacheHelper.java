package com.dalveren.sz.mediasdk.mediautils.cache.helper;

/**
 * One kind of media cache (business job folders or public resources): checkMediaCache cleans
 * what has expired, release drops its context and config.
 */
public interface ISSZMediaCacheHelper {
    void checkMediaCache();

    void release();
}
