/*
 * Runs each download on a fixed-size thread pool. A worker clears or keeps the target file
 * depending on the start offset, takes the file's size as the starting progress and executes the
 * prepared OkHttp call. It then hands the response stream to the media cache controller, whose
 * write callbacks become progress, completion and error events. When the OkHttp call has been
 * cancelled, a failure is reported as a cancel or a pause according to the call's cancel flag, and
 * onFinish is sent from the finally block.
 */
package com.dalveren.sz.mediasdk.mediautils.download.core;

import android.util.Log;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheUtil;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaWriteCallback;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadProcessor {

    public static final String TAG = "DownloadProcessor";

    public Executor executor;
    /**
     * Pool size equals the client's maxRequests, so every running call gets a thread immediately.
     */
    public DownloadProcessor(int maxNum) {
        executor = Executors.newFixedThreadPool(maxNum);
    }

    public void download(DownloadCall downloadCall,OnProcessCallback callback) {
        executor.execute(new DownloadRunnable(downloadCall,callback));
    }

    /**
     * Events raised on the worker thread; the worker sends onFinish from its finally block.
     */
    public interface OnProcessCallback {
        void onStart(DownloadCall downloadCall);
        void onProcess(DownloadCall downloadCall);
        void onCompleted(DownloadCall downloadCall);
        void onPause(DownloadCall downloadCall);
        void onFinish(DownloadCall downloadCall);
        void onCancel(DownloadCall downloadCall);
        void onError(DownloadCall downloadCall,Exception e);
    }

    public static class DownloadRunnable implements Runnable {

        public DownloadCall downloadCall;
        public OnProcessCallback callback;
        /**
         * Running byte count, starting at the file's existing size and growing with each written
         * chunk.
         */
        public long progress;

        public DownloadRunnable(DownloadCall downloadCall, OnProcessCallback callback) {
            this.downloadCall = downloadCall;
            this.callback = callback;
        }

        /**
         * Creates the directory if needed. With isClean, an existing file is deleted so the
         * download starts empty.
         */
        private File createFile(String dir, String fileName, boolean isClean) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(dir, fileName);
            if (isClean && file.exists()) {
                file.delete();
            }
            return file;
        }

        /**
         * An IOException from one close ends the loop and is only printed.
         */
        public void close(Closeable... closeables) {
            if (closeables == null) return;
            try {
                for (Closeable closeable : closeables) {
                    if (closeable != null) {
                        closeable.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {

            InputStream responseStream = null;

            // Thrown before the try block, so no events, including onFinish, are sent for this
            // run.
            if (callback == null) {
                throw new IllegalArgumentException("callback can't be null");
            }

            // A start position of 0 means a fresh download, so any old file is deleted. A resume
            // keeps the file, so its size becomes the starting progress.
            File tempFile = createFile(downloadCall.getDownloadDir(), downloadCall.getFileName(), downloadCall.getStartPosition() == 0L);

            progress = SSZMediaCacheUtil.getFileSize(tempFile);
            downloadCall.setProgress(progress);
            callback.onStart(downloadCall);

            final Call call = downloadCall.getCall();
            try {
                // Blocks this pool thread until the headers arrive. A cancel from the client makes
                // this call or the later stream reads throw.
                Response response = call.execute();
                // A non-2xx status is reported as an error. The return still passes through
                // finally, so onFinish follows.
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError(downloadCall, new IOException("unexpected response code " + response.code()));
                    return;
                }
                ResponseBody responseBody = response.body();
                if (null != responseBody) {
                    // Bytes on disk plus the remaining length of the ranged response. For example,
                    // 1024 on disk and a body of 3072 gives 4096. OkHttp reports -1 for an unknown
                    // length, which is kept as -1.
                    long contentLength = responseBody.contentLength();
                    downloadCall.setTotal(contentLength < 0 ? -1 : progress + contentLength);
                    responseStream = responseBody.byteStream();
                    // The cache controller reads the stream and reports each written chunk's
                    // length through onProgress.
                    SSZMediaCacheManager cacheManager = SSZMediaCacheManager.getInstance(downloadCall.getContext());
                    cacheManager.getController().addResource(responseStream, downloadCall.getResType(), downloadCall.getUUID(), downloadCall.getMD5(), downloadCall.getFileName(), new ISSZMediaWriteCallback() {
                        @Override
                        public void onComplete() {
                            callback.onCompleted(downloadCall);
                        }

                        @Override
                        public void onError() {
                            callback.onError(downloadCall, new IOException("response is null"));
                        }

                        @Override
                        public void onProgress(int len) {
                            progress += len;
                            downloadCall.setProgress(progress);
                            callback.onProcess(downloadCall);
                        }

                        // Returns true after reporting a cancel or pause; for any other failure it
                        // waits 200 ms and returns false.
                        @Override
                        public boolean onException(Exception e) {
                            // A cancelled call means the user cancelled or paused the download
                            if(call.isCanceled()){
                                if(downloadCall.isCancel()){
                                    callback.onCancel(downloadCall);
                                }else {
                                    callback.onPause(downloadCall);
                                }
                                return true;
                            }
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                            return false;
                        }
                    });
                } else {
                    Log.d(TAG, "run: responseBody == null");
                    callback.onError(downloadCall, new IOException("response is null"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Same split as onException: a cancelled call is a user cancel or a pause, and
                // anything else is reported as an error after a 200 ms wait.
                if(call.isCanceled()){
                    if(downloadCall.isCancel()){
                        callback.onCancel(downloadCall);
                    }else {
                        callback.onPause(downloadCall);
                    }
                } else {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                    callback.onError(downloadCall,e);
                }
            } finally {
                // Runs on every path out of the try, so the client gets onFinish and can free the
                // slot for this run.
                close(responseStream);
                callback.onFinish(downloadCall);
            }

        }
    }

}
