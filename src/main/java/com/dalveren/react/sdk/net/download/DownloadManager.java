/*
 * Starts file downloads through the FileDownloader library and passes its task events on to a
 * DownloadLisener. The caller's request is checked and the target path is built from the directory
 * and file name. The directory is created, then a FileDownloader task is started with an adapter
 * listener. The adapter maps pending, progress, completed, error and warn onto onStart,
 * onProgress, onSuccess, onFail and onFinish. The returned DownloadCancel keeps the task id so the
 * caller can stop that task later.
 */
package com.dalveren.react.sdk.net.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalveren.react.sdk.net.base.interfaces.Cancelable;
import com.dalveren.react.sdk.util.FileUtils;

import java.io.File;

public class DownloadManager {

    /**
     * Created lazily by get(); it is volatile so that the double-checked locking there hands other
     * threads a fully built object.
     */
    public static volatile DownloadManager instance;

    public static DownloadManager get() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike the string overload, a null or invalid request is reported through onFail, with no
     * onFinish, before null is returned.
     */
    public Cancelable download(DownloadRequest downloadRequest, @NonNull DownloadLisener downloadLisener) {
        if (downloadRequest == null || !downloadRequest.isVaild()) {
            downloadLisener.onFail("downloadRequest is invalid");
            return null;
        }
        return download(downloadRequest.getDownloadUrl(), downloadRequest.getSavePath(), downloadRequest.getFileName(), downloadLisener);
    }

    /**
     * An empty url, directory or file name returns null without calling the listener at all.
     */
    public Cancelable download(String url, String saveFileParent, String fileName, DownloadLisener downloadLisener) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(saveFileParent) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        // For example, parent "cache" and name "a.zip" give "cache/a.zip", using the platform
        // separator.
        String filePath = saveFileParent + File.separator + fileName;
        // The directory must exist before the task writes to filePath.
        FileUtils.createOrExistsDir(saveFileParent);

        FileDownloadListener fileDownloadListener = new FileDownloadListener() {
            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (downloadLisener != null) {
                    // The full target path is passed to onStart, not just the file name.
                    downloadLisener.onStart(filePath);
                }
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (downloadLisener != null) {
                    downloadLisener.onProgress(soFarBytes, totalBytes);
                }
            }

            @Override
            public void completed(BaseDownloadTask task) {
                // Completed, error and warn each end with onFinish, always after the specific
                // callback.
                if (downloadLisener != null) {
                    downloadLisener.onSuccess(saveFileParent, filePath);
                    downloadLisener.onFinish();
                }
            }

            // Left empty, so a task stopped through DownloadCancel.cancel, which pauses it,
            // reaches the listener as neither onFail nor onFinish.
            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                if (downloadLisener != null) {
                    downloadLisener.onFail(e != null ? e.getMessage() : "download fail");
                    downloadLisener.onFinish();
                }
            }

            @Override
            public void warn(BaseDownloadTask task) {
                if (downloadLisener != null) {
                    // FileDownloader raises warn for a task it treats as a duplicate, and it is
                    // reported here as a failure.
                    downloadLisener.onFail("same download task is already running");
                    downloadLisener.onFinish();
                }
            }

            @Override
            public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            }

            @Override
            public void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
            }

            @Override
            public void blockComplete(BaseDownloadTask task) {
            }
        };

        // start() returns the task id that DownloadCancel later hands to pause.
        int downloadId = FileDownloader.getImpl().create(url)
                .setPath(filePath)
                .setListener(fileDownloadListener)
                .start();

        return new DownloadCancel(downloadId);
    }

    public class DownloadCancel implements Cancelable {

        public int downloadId;

        public DownloadCancel(int downloadId) {
            this.downloadId = downloadId;
        }

        @Override
        public void cancel() {
            FileDownloader.getImpl().pause(downloadId);
        }
    }
}
