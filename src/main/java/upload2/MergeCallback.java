/*
 * Handles the server's reply to the merge request. A failure is reported once, and a success is
 * accepted only when the returned etag matches the whole-file etag; otherwise the merge is retried
 * until the slicer's retry count is reached.
 */
package upload2;

import app.upload4.ProgressRequestData;

import callback.UploadCallback;

import log.Logger2;

import result.UploadResult;

public class MergeCallback implements UploadCallback<ProgressRequestData, UploadResult> {
    public final MergeTask task;

    public MergeCallback(MergeTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(ProgressRequestData requestData, UploadResult result) {
        // A positive errorCode overrides the result code. The listener is nulled after reporting,
        // so later failures from other callbacks stay silent.
        if (task.uploader.listener != null) {
            int code = result.getCode();
            if (result.errorCode > 0) {
                code = result.errorCode;
            }
            task.uploader.listener.onFailure(new UploadResult(code, result.getMessage(), result.getDetail()));
            task.uploader.listener = null;
        }
        // Returns the permit that MergeTask took before sending.
        task.uploader.semaphore.release();
        Logger2.info("USSFileSliceUpload", "onFailure  megerFile " + requestData.attempt + " onFailure  ");
    }

    @Override
    public void onSuccess(ProgressRequestData requestData, UploadResult result) {
        Logger2.info("USSFileSliceUpload", "onSuccess megerFile " + requestData.attempt + " onSuccess fid: " + result.fid + " etag:  " + result.etag + "  FileEtag: " + task.uploader.fileSlicer.getFileEtag());


        // Every reply is counted, so with a retry count of 2 the first mismatching etag requeues
        // the merge and the second ends the upload with code 2004.
        task.uploader.mergeRetry += 1;

        if (result.etag == null || !result.etag.equals(task.uploader.fileSlicer.getFileEtag())) {
            Logger2.info("USSFileSliceUpload", " meger etag!= fileetag ");
            if (task.uploader.mergeRetry >= task.uploader.fileSlicer.getRetryCount()) {
                task.uploader.cancel();
                if (task.uploader.listener != null) {
                    task.uploader.listener.onFailure(new UploadResult(2004, "meger etag not equal fid:" + result.fid, result.getDetail()));
                    task.uploader.listener = null;
                }
            } else {
                task.uploader.mergeFiles(task.mediaType);
            }
        } else {
            // Reset so a later merge on this uploader starts fresh.
            task.uploader.mergeRetry = 0;
            if (task.uploader.listener != null) {
                task.uploader.listener.onSuccess(result);
            }
        }
        task.uploader.semaphore.release();
    }
}
