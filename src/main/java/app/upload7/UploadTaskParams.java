/*
 * Bundles what an UploadTask needs besides the request: the OkHttp client, optional cancel state
 * and callbacks, and data handed back to the result callbacks.
 */
package app.upload7;

import app.callback4.ProgressCallback;
import app.callback4.ResultCallback;
import okhttp3.OkHttpClient;

public class UploadTaskParams<T> {
    /**
     * May stay null. UploadTask checks it before each use, and without it the task can be neither
     * cancelled nor marked done.
     */
    public CancelState cancelState;
    public OkHttpClient client;
    public ResultCallback resultCallback;
    /**
     * Given to each request body for progress reports, and used to report negative progress on
     * retry.
     */
    public ProgressCallback progressCallback;
    public T data;

    public UploadTaskParams(OkHttpClient client, T data) {
        this.client = client;
        this.data = data;
    }

    public CancelState getCancelState() {
        return cancelState;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public ResultCallback getResultCallback() {
        return resultCallback;
    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    public T getData() {
        return data;
    }

    public void setCancelState(CancelState cancelState) {
        this.cancelState = cancelState;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }
}
