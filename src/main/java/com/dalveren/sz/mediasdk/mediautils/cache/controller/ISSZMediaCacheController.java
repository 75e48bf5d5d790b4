package com.dalveren.sz.mediasdk.mediautils.cache.controller;

/**
 * A media resource cache's life: checkMediaCache cleans what its config says has expired,
 * release ends it.
 */
public interface ISSZMediaCacheController {
    void release();

    void checkMediaCache();
}
