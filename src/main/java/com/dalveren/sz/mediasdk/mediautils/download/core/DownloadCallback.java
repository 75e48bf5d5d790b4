package com.dalveren.sz.mediasdk.mediautils.download.core;

/**
 * What DownloadClient tells a download's owner, on the UI thread, keyed by the call's URL.
 */
public interface DownloadCallback {
    void onStart(String url);

    void onProgress(String url, long progress, long total);

    void onPause(String url, long progress, long total);

    void onCompleted(String url, long total);

    void onCancel(String url, long progress, long total);

    void onError(String url, long progress, long total, Exception e);
}
