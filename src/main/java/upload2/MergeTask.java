/*
 * Sends the merge request that asks the server to join the uploaded slices. After taking a
 * semaphore permit, it computes the whole-file etag and posts the fid list as JSON with etag,
 * authorization and trace headers. MergeCallback handles the reply and releases the permit.
 */
package upload2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.upload4.ProgressRequestData;

import callback.ProgressCallback;
import callback.UploadCallback;

import log.Logger2;

import result.UploadResult;

public class MergeTask implements Runnable {
    public final FileSliceUploader uploader;
    public final String mediaType;

    public MergeTask(FileSliceUploader uploader, String mediaType) {
        this.uploader = uploader;
        this.mediaType = mediaType;
    }

    @Override
    public void run() {
        try {
            // Blocks until a slice callback frees a permit; the permit is held until MergeCallback
            // runs.
            uploader.semaphore.acquire();
            UploadCallback<ProgressRequestData, UploadResult> callback = new MergeCallback(MergeTask.this);
            String megerUrl = uploader.baseUrl + "/api/v2/mergeFiles/" + uploader.uploadId;
            ProgressRequestData task = new ProgressRequestData();
            task.setKey("POST");
            task.setUrl(megerUrl); //消息配置
            // Must run before getFileEtag is read for the header and later compared in
            // MergeCallback.
            uploader.fileSlicer.computeFileEtag(); //赋值 文件整体etag


            // Relies on each slice already having its fid set by SliceUploadCallback.
            String context = uploader.buildFidsJson(uploader.fileSlicer.getSlices());
            Logger2.info("USSFileSliceUpload", "meger context  " + context);
            task.setData(context.getBytes()); //消息配置

            Map<String, String> headers = new HashMap<>();
            headers.put("Etag", uploader.fileSlicer.getFileEtag());
            Logger2.info("USSFileSliceUpload", "megerFile  " + task.attempt + " fileSliceManager.getFileEtag()  " + uploader.fileSlicer.getFileEtag() + "  vid " + uploader.vid + " mid:" + uploader.mid);
            headers.put("Authorization", uploader.authorization);
            // Content-Length and Content-Type describe the whole file rather than the JSON body.
            headers.put("Content-Length", "" + uploader.fileSlicer.getFileLength());
            headers.put("Content-Type", uploader.getMimeType(mediaType));
            // Same trace rule as the slices: a non-empty vid first, then mid unless it is -1.
            if (!TextUtils.isEmpty(uploader.vid)) {
                headers.put("traceid", uploader.vid);
                headers.put("X-Request-Id", uploader.vid);
            } else if (uploader.mid != -1) {
                headers.put("traceid", uploader.mid + "");
                headers.put("X-Request-Id", uploader.mid + "");
            }
            task.setHeaders(headers);
            task.setCallback(new ProgressCallback<ProgressRequestData>() {
                @Override
                public void onProgress(ProgressRequestData requestData, long currentSize, long totalSize) {
                    Logger2.info("USSFileSliceUpload", "megerFile  " + requestData.attempt + " currentSize  " + currentSize + " totalSize  " + totalSize);

                }
            });
            // Goes through upload with ResponseParser, while slices go through uploadRaw.
            uploader.manager.upload(task, callback);//实际文件上传
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            if (uploader.listener != null) {
                uploader.listener.onFailure(new UploadResult(2003, Logger2.getStackTrace(e)));
                uploader.listener = null;
            }
        }
    }
}
