package com.dalveren.sz.mediasdk.mediautils.cache.callback;

/**
 * Reports a resource being written into the media cache.
 */
public interface ISSZMediaWriteCallback {
    void onComplete();

    void onError();

    /** len bytes more were written. */
    void onProgress(int len);

    /** Returns true when the exception has been handled. */
    boolean onException(Exception e);
}
