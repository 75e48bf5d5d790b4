/*
 * Builds and sends the commit request that asks the server to join all uploaded slices, and runs
 * on SliceUploader's single-thread executor. It takes one permit from the uploader's semaphore,
 * closes the slice source and sends a JSON list of slice etags. It then hands both the request and
 * the permit to MergeCallback, which releases the permit when the reply arrives.
 */
package file.upload;

import android.text.TextUtils;
import android.util.Log;

import app.callback4.ProgressCallback;
import app.upload7.ProgressHttpRequest;

import java.util.HashMap;
import java.util.Map;

import app.hash.HashUtils;

import app.result.UploadError;

public class MergeTask implements Runnable {
    public final SliceUploader uploader;
    public final String requestId;

    public MergeTask(SliceUploader uploader, String requestId) {
        this.uploader = uploader;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        // Tracks whether this method still owns the permit, so the catch block releases it only
        // before the request is handed over.
        boolean permitHeld = false;
        try {
            uploader.uploadSemaphore.acquire();
            permitHeld = true;
            MergeCallback uploadCallback = new MergeCallback(this);
            // E.g. host "h", objectKey "k", requestId "r" and uploadId "u" give
            // "h/api/v3/commit/k/r?uploadId=u".
            String mergeUrl = uploader.host + "/api/v3/commit/" + uploader.objectKey + "/" + requestId + "?uploadId="+uploader.uploadId;
            ProgressHttpRequest httpRequest = new ProgressHttpRequest();
            httpRequest.setMethod("POST");
            httpRequest.setUrl(mergeUrl);
            // The file is closed before the body is built; the body needs only each slice's etag,
            // not its data.
            uploader.sliceManager.closeFile();
            String body = uploader.buildSliceEtagJson(uploader.sliceManager.getSlices());
            Log.w("USSFileSliceUpload", "meger context  " + body);
            httpRequest.setBody(body.getBytes());
            Map<String, String> tags = new HashMap<>();
            tags.put("Authorization", uploader.authorization);
            tags.put("Content-Length", "" + body.getBytes().length);
            tags.put("Content-Type", uploader.defaultContentType());
            tags.put("X-Request-Id", requestId+"-merge");
            // Both count headers carry the same value, the number of slices.
            tags.put("X-Merge-Total", ""+uploader.sliceManager.getSlices().size());
            tags.put("X-Slice-count", "" + uploader.sliceManager.getSlices().size());
            if (!TextUtils.isEmpty(body)) {
                byte[] bodyData = body.getBytes();
                // This Etag is the hash of the JSON body itself, not of the file contents.
                tags.put("Etag", HashUtils.computeEtag(bodyData));
                Log.w("USSFileSliceUpload", "megerFile  " + uploader.sliceManager.getSlices().size() + " fileSliceManager.getFileEtag()  " + HashUtils.computeEtag(bodyData) + " " + uploader.sliceManager.getFileLength());
            }
            httpRequest.setHeaders(tags);
            httpRequest.setProgressListener(new ProgressCallback<ProgressHttpRequest>() {
                @Override
                public void onProgress(ProgressHttpRequest token, long currentSize, long totalSize) {
                    Log.w("USSFileSliceUpload", "megerFile  " + token.sequence + " currentSize  " + currentSize + " totalSize  " + totalSize);
                }
            });
            // Cleared before sending, because once the request is queued MergeCallback releases
            // the permit and the catch block must leave it alone.
            permitHeld = false;
            uploader.requestManager.sendRequest(httpRequest, uploadCallback);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            if (permitHeld) {
                uploader.uploadSemaphore.release();
            }
            if (uploader.listener != null) {
                Log.e("USSFileSliceUpload", "onSliceUploadFailured 4");
                // Error 2003 carries the stack trace as its message; clearing the listener
                // afterwards lets only one error reach it.
                uploader.listener.onError(new UploadError(2003, Log.getStackTraceString(e)));
                uploader.listener = null;
            }
        }
    }
}
