package com.dalveren.react.sdk.net.download;

/**
 * What DownloadManager reports of one download: onStart with the target file, onProgress, then
 * onSuccess (the folder and the file) or onFail, then onFinish.
 */
public interface DownloadLisener {
    void onStart(String filePath);

    void onProgress(long progress, long total);

    void onSuccess(String saveFileParent, String filePath);

    void onFail(String error);

    void onFinish();
}
