package com.dalveren.react.sdk.net.download;

/**
 * A DownloadLisener that ignores every report; callers override the ones they need.
 */
public class SimpleDownloadLisener implements DownloadLisener {
    @Override
    public void onStart(String filePath) {
    }

    @Override
    public void onProgress(long progress, long total) {
    }

    @Override
    public void onSuccess(String saveFileParent, String filePath) {
    }

    @Override
    public void onFail(String error) {
    }

    @Override
    public void onFinish() {
    }
}
