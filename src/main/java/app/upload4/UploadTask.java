/*
 * Bundles what one upload needs: an OkHttpClient, a payload of any type T, and optionally a
 * CallCanceller, a completion callback and a progress callback. Only client and payload come
 * through the constructor; the other fields stay null until their setters run. The callbacks are
 * app.callback types, not the app.callback4 ProgressCallback that UploadRequestBody uses.
 */
package app.upload4;

import okhttp3.OkHttpClient;

import app.callback.ProgressCallback;
import app.callback.UploadCallback;

public class UploadTask<T> {
    public CallCanceller cancelHandle;
    public OkHttpClient client;
    public T payload;
    public ProgressCallback progressCallback;
    public UploadCallback callback;

    
    public UploadTask(OkHttpClient client, T payload) {
        this.client = client;
        this.payload = payload;
    }

    
    public CallCanceller getCancelHandle() {
        return this.cancelHandle;
    }

    
    public OkHttpClient getClient() {
        return this.client;
    }

    
    public UploadCallback getCallback() {
        return this.callback;
    }

    public ProgressCallback getProgressCallback() {
        return this.progressCallback;
    }

    
    public T getPayload() {
        return this.payload;
    }

    
    public void setCancelHandle(CallCanceller cancelHandle) {
        this.cancelHandle = cancelHandle;
    }

    
    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }
}
