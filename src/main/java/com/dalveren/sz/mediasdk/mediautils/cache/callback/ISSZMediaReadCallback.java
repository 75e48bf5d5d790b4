package com.dalveren.sz.mediasdk.mediautils.cache.callback;

/**
 * Hands back a resource read from the media cache, or why it could not be read.
 */
public interface ISSZMediaReadCallback {
    void onReadResult(Object object);

    void onReadError(String msg);
}
