/*
 * Holds the immutable parameters of one download, built through a mutable builder. The client
 * rebuilds a request whenever it resumes a call at a new byte offset, and the worker reads the
 * directory, file name and start position to prepare the target file.
 */
package com.dalveren.sz.mediasdk.mediautils.download.core;

import android.text.TextUtils;
import android.util.Log;

public class DownloadRequest {

    public static final String TAG = "DownloadRequest";

    public final String url;
    public final String downloadDir;
    public final String fileName;
    public final String uuid;
    public final String md5;
    public final long startPosition;
    /**
     * Copied into DownloadCall when the call is created; the worker later replaces that copy with
     * the response length.
     */
    public final long total;
    public final int resType;

    public DownloadRequest(Builder builder) {
        this.url = builder.url;
        this.downloadDir = builder.downloadDir;
        this.fileName = builder.fileName;
        this.startPosition = builder.startPosition;
        this.total = builder.total;
        this.resType = builder.resType;
        this.uuid = builder.uuid;
        this.md5 = builder.md5;
    }

    public static class Builder {
        public String url;

        public String downloadDir;
        public String fileName;
        public String uuid;
        public String md5;
        public long startPosition;
        public long total;
        public int resType;

        private boolean isNotValid(String param) {
            return TextUtils.isEmpty(param);
        }

        public DownloadRequest build() {
            // An empty or null url, directory or file name is only logged, and the request is
            // still built with those values.
            if (isNotValid(url) || isNotValid(downloadDir) || isNotValid(fileName)) {
                Log.e(TAG, "param is not valid");
            }

            return new DownloadRequest(this);
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder downloadDir(String downloadDir) {
            this.downloadDir = downloadDir;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        /**
         * Zero means a fresh download whose existing file is deleted. A positive value resumes,
         * and the client sends it as the range start.
         */
        public Builder startPosition(long startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        public Builder total(long total) {
            this.total = total;
            return this;
        }

        /**
         * Stored in resType, which DownloadCall returns from getResType.
         */
        public Builder resourceType(int resType) {
            this.resType = resType;
            return this;
        }
    }

}
