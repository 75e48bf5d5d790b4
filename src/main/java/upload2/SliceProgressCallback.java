/*
 * Forwards the byte progress of one slice request to the uploader's shared ProgressTracker and
 * logs it.
 */
package upload2;

import app.upload4.ProgressRequestData;

import callback.ProgressCallback;

import log.Logger2;

public class SliceProgressCallback implements ProgressCallback<ProgressRequestData> {
    public final SliceUploadTask task;

    public SliceProgressCallback(SliceUploadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(ProgressRequestData requestData, long currentSize, long totalSize) {
        Logger2.info("USSFileSliceUpload", "  " + requestData.attempt + " currentSize  " + currentSize + " totalSize  " + totalSize);
        // Passes this request's currentSize on; combining slices is left to the tracker.
        task.uploader.progressTracker.update(currentSize);
    }
}
