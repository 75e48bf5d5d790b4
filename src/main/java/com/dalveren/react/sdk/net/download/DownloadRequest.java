/*
 * Holds the URL, target directory and file name for one download, and reports whether all three
 * are non-empty so DownloadManager can reject the request up front.
 */
package com.dalveren.react.sdk.net.download;

import android.text.TextUtils;

public class DownloadRequest {

    public String downloadUrl;
    public String savePath;
    public String fileName;

    public DownloadRequest(String downloadUrl, String savePath, String fileName) {
        this.downloadUrl = downloadUrl;
        this.savePath = savePath;
        this.fileName = fileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSavePath() {
        return savePath;
    }

    /**
     * Null and empty strings both fail this check.
     */
    public boolean isVaild() {
        return !TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(fileName);
    }
}
