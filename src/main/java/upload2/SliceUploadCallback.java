/*
 * Handles the reply to one slice upload. A failure cancels the whole upload, and an etag mismatch
 * resubmits the slice up to the slicer's retry count. A match records the fid and counts the
 * slice, and the last counted slice either finishes a one-slice upload or starts the merge.
 */
package upload2;

import app.upload4.ProgressRequestData;

import callback.UploadCallback;

import log.Logger2;

import result.UploadResult;

public class SliceUploadCallback implements UploadCallback<ProgressRequestData, UploadResult> {
    public final SliceUploadTask task;

    public SliceUploadCallback(SliceUploadTask task) {
        this.task = task;
    }


    @Override
    public void onFailure(ProgressRequestData requestData, UploadResult result) {
        // A failure of any slice is reported once, then every other slice request is cancelled.
        task.slice.setRetry(0);
        if (task.uploader.listener != null) {
            int code = result.getCode();
            if (result.errorCode > 0) {
                code = result.errorCode;
            }
            task.uploader.listener.onFailure(new UploadResult(code, result.getMessage(), result.getDetail()));
            task.uploader.listener = null;
        }
        task.uploader.cancel();
        task.uploader.semaphore.release();
        Logger2.info("USSFileSliceUpload", "onFailure  " + requestData.attempt);
    }

    @Override
    public void onSuccess(ProgressRequestData requestData, UploadResult result) {
        // Counts replies for this slice and is reset to 0 on a match; e.g. with a retry count of
        // 2, the second mismatch fails with code 2004.
        task.slice.setRetry(task.slice.getRetry() + 1);

        if (result.etag == null || !result.etag.equals(task.slice.getEtag())) {//校验etag 失败
            Logger2.info("USSFileSliceUpload", "uploadSlice start sliceIndex " + task.index + "  sliceRetry: " + task.slice.getRetry() + "  SliceRetryCount: " + task.uploader.fileSlicer.getRetryCount());
            if (task.slice.getRetry() >= task.uploader.fileSlicer.getRetryCount()) {
                task.uploader.cancel();
                if (task.uploader.listener != null) {
                    task.uploader.listener.onFailure(new UploadResult(2004, "slice etag not equal fid:" + result.fid, result.getDetail()));
                    task.uploader.listener = null;
                }
            } else {
                // Resubmits through the single-thread executor, so the retry waits behind any
                // slices still queued.
                task.uploader.submitSlice(task.slice, task.index, task.sliceCount, task.mediaType);
            }
        } else {//实际上传成功
            task.slice.setRetry(0);
            task.uploader.sliceSuccessCount[0]++;
            task.slice.setFid(result.fid);

            Logger2.info("USSFileSliceUpload", "uploadSlice  " + requestData.attempt + " onSuccess  ");
            // Whichever callback sees the count reach sliceCount moves on; with one slice, its
            // result goes straight to the listener without a merge.
            if (task.uploader.sliceSuccessCount[0] >= task.sliceCount) {
                if (task.sliceCount == 1) {
                    if (task.uploader.listener != null) {
                        task.uploader.listener.onSuccess(result);
                    }
                } else {
                    Logger2.info("USSFileSliceUpload", "uploadSlice  megerFile start " + requestData.attempt);
                    task.uploader.mergeFiles(task.mediaType);
                }
            }
            // Drops the slice bytes once accepted, since the merge needs only the fid.
            task.slice.setData(null);
            requestData.setData(null);
        }
        // Releases the permit from SliceUploadTask on every success path, including retry and
        // final failure.
        task.uploader.semaphore.release();
    }
}
