/*
 * Handles the server's reply to a merge (commit) request sent by MergeTask and reports the final
 * outcome through the uploader's listener. Both callbacks return the semaphore permit that
 * MergeTask acquired. A reply without an etag queues the merge again, until the merge retry count
 * reaches the slice manager's concurrency value.
 */
package file.upload;

import android.util.Log;

import app.callback4.ResultCallback;
import app.upload7.ProgressHttpRequest;

import app.result.UploadError;

public class MergeCallback implements ResultCallback<ProgressHttpRequest, UploadError> {
    public final MergeTask task;

    public MergeCallback(MergeTask task) {
        this.task = task;
    }

    @Override
    public void onError(ProgressHttpRequest request, UploadError error) {
        // The listener is set to null after reporting, so a later failure from another path cannot
        // report a second error.
        if (task.uploader.listener != null) {
            int code = error.getCode();
            // A positive errorCode takes precedence; e.g. getCode 500 with errorCode 0 reports
            // 500, while errorCode 2004 would report 2004.
            if (error.errorCode > 0) {
                code = error.errorCode;
            }
            Log.e("USSFileSliceUpload", "onSliceUploadFailured 3");
            task.uploader.listener.onError(new UploadError(code, error.getMessage(), error.getProtocol()));
            task.uploader.listener = null;
        }
        // Released even when no listener remains, because the permit belongs to this merge
        // request.
        task.uploader.uploadSemaphore.release();
        Log.w("USSFileSliceUpload", "onFailure  megerFile " + request.sequence + " onFailure  ");
    }

    @Override
    public void onSuccess(ProgressHttpRequest request, UploadError result) {
        Log.w("USSFileSliceUpload", "onSuccess megerFile " + request.sequence + " onSuccess " + "fid: "+result.fid+" etag: "+ " " + result.etag+"  FileEtag: "+task.uploader.sliceManager.getEtag());
        // Counted before the etag check and reset on success; with concurrency 3, the third reply
        // lacking an etag cancels instead of merging again.
        task.uploader.mergeRetryCount += 1;
        if (result.etag != null){
            task.uploader.mergeRetryCount = 0;
            if (task.uploader.listener != null) {
                task.uploader.listener.onSuccess(result);
            }
        }else {
            Log.w("USSFileSliceUpload", " meger etag!= fileetag ");
            if (task.uploader.mergeRetryCount >= task.uploader.sliceManager.getConcurrency()) {
                task.uploader.cancel();
                if (task.uploader.listener != null) {
                    Log.e("USSFileSliceUpload", "onSliceUploadFailured 2");
                    task.uploader.listener.onError(new UploadError(2004, "meger etag not equal fid:"+result.fid, result.getProtocol()));
                    task.uploader.listener = null;
                }
            } else {
                // The new MergeTask acquires its own permit, so the release below still balances
                // this request's permit.
                task.uploader.mergeFile(task.requestId);
            }
        }
        task.uploader.uploadSemaphore.release();
    }
}
