/*
 * Bundles one download's state, which the client and a worker thread share: the request values,
 * the prepared OkHttp call, the cancel flag, and the progress and total byte counts. The client
 * replaces the request and the call each time it prepares the download at a new offset. The worker
 * updates progress and total as bytes arrive. The key built from url, directory and file name
 * identifies the download in the client's lists and callback map.
 */
package com.dalveren.sz.mediasdk.mediautils.download.core;

import android.content.Context;

import okhttp3.Call;

public class DownloadCall {
    public Call call;
    public DownloadClient downloadClient;
    public DownloadRequest downloadRequest;
    public boolean cancel;
    public long progress;
    public long total;

    public DownloadCall(DownloadClient downloadClient, DownloadRequest downloadRequest) {
        this.downloadClient = downloadClient;
        this.downloadRequest = downloadRequest;
        // Total starts from the request. The worker later overwrites it once the response length
        // is known, and swapping the request afterwards does not change it.
        this.total = downloadRequest.total;
    }

    public static DownloadCall newDownloadCall(DownloadClient downloadClient, DownloadRequest request){
        return new DownloadCall(downloadClient, request);
    }

    public Call getCall() {
        return call;
    }

    public Context getContext(){
        return downloadClient.getContext();
    }

    public String getDownloadDir(){
        return downloadRequest.downloadDir;
    }

    public String getFileName(){
        return downloadRequest.fileName;
    }

    public long getStartPosition() {
        return downloadRequest.startPosition;
    }

    /**
     * Plain concatenation with no separator, so url "u", directory "d" and name "f" give the key
     * "udf".
     */
    public String getKey() {
        return downloadRequest.url+downloadRequest.downloadDir+downloadRequest.fileName;
    }

    public String getUrl(){
        return downloadRequest.url;
    }

    public long getProgress() {
        return progress;
    }

    public String getUUID() {
        return downloadRequest.uuid;
    }

    public int getResType() {
        return downloadRequest.resType;
    }

    public String getMD5() {
        return downloadRequest.md5;
    }

    public long getTotal() {
        return total;
    }

    public boolean isCancel() {
        return cancel;
    }

    /**
     * Only marks the call. The worker reads this flag after the OkHttp call has been cancelled, to
     * report a cancel instead of a pause.
     */
    public void cancel(){
        cancel = true;
    }

    /**
     * Sets the flag before asking the client to stop the running call, so the worker reports a
     * cancel and the call is not put back on the ready list.
     */
    public void cancel(boolean isDeleteFile){
        cancel=true;
        downloadClient.cancel(getKey(),isDeleteFile);
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public void setDownloadRequest(DownloadRequest downloadRequest) {
        this.downloadRequest = downloadRequest;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
