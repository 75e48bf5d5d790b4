package com.dalveren.sz.mediasdk.mediautils.cache.callback;

/**
 * The result of checking a cached resource's md5 before it is used.
 */
public interface ISSZMediaCheckerCallback {
    void onCheckedSuccess(String md5);

    void onCheckedFailed();
}
