/*
 * Uploads one slice as a raw POST to the upload endpoint. It waits for a semaphore permit, reads
 * the slice bytes from the file, and sets the slice etag, length, content type, authorization and
 * trace headers. It then hands the request to UploadManager.uploadRaw, with SliceUploadCallback
 * for the reply and SliceProgressCallback for progress. The callback, not this task, returns the
 * permit.
 */
package upload2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.upload4.ProgressRequestData;

import callback.UploadCallback;

import log.Logger2;

import result.UploadResult;

import slice.FileSlice;

public class SliceUploadTask implements Runnable {
    public final FileSliceUploader uploader;
    public final int index;
    public final String mediaType;
    public final FileSlice slice;
    public final int sliceCount;
    public final String contentType;

    public SliceUploadTask(FileSliceUploader uploader, int sliceIndex, String mediaType, FileSlice slice, int sliceCount, String contentType) {
        this.uploader = uploader;
        this.index = sliceIndex;
        this.mediaType = mediaType;
        this.slice = slice;
        this.sliceCount = sliceCount;
        this.contentType = contentType;
    }

    @Override
    public void run() {

        try {
            Logger2.info("USSFileSliceUpload", "uploadSlice acquire wite sliceIndex " + index + " " + mediaType);


            // This runs on the uploader's single-thread executor, so no later slice task starts
            // while it blocks here.
            uploader.semaphore.acquire();

            Logger2.info("USSFileSliceUpload", "uploadSlice start sliceIndex " + index);
            //callBack
            UploadCallback<ProgressRequestData, UploadResult> callback = new SliceUploadCallback(SliceUploadTask.this);
            //url
            String uploadSliceUrl = uploader.baseUrl + "/api/v2/upload/" + uploader.uploadId;
            Logger2.debug("USSFileSliceUpload", "run, uploadSliceUrl = " + uploadSliceUrl);
            ProgressRequestData task = new ProgressRequestData();
            // attempt carries the slice index, which the callbacks log.
            task.attempt = index;
            task.setKey("POST");
            task.setUrl(uploadSliceUrl); //消息配置
            // Called on every submission, including retries, before getData is read.
            uploader.fileSlicer.readSlice(slice); //分片赋值
            task.setData(slice.getData());    //消息配置
            Map<String, String> headers = new HashMap<>();
            headers.put("Etag", slice.getEtag());
            headers.put("Authorization", uploader.authorization);
            headers.put("Content-Length", "" + slice.getLength());
            // The trace id prefers a non-empty vid, then mid unless it is -1; with neither, no
            // trace headers are sent.
            if (!TextUtils.isEmpty(uploader.vid)) {
                headers.put("traceid", uploader.vid);
                headers.put("X-Request-Id", uploader.vid);
            } else if (uploader.mid != -1) {
                headers.put("traceid", uploader.mid + "");
                headers.put("X-Request-Id", uploader.mid + "");
            }

            // Chosen by getContentType from the slice count when the task was submitted.
            headers.put("Content-Type", contentType);

            task.setHeaders(headers);
            task.setCallback(new SliceProgressCallback(SliceUploadTask.this));
            uploader.manager.uploadRaw(task, callback);//实际文件上传
        } catch (InterruptedException e) {
            Logger2.info("USSFileSliceUpload", " InterruptedException  " + slice.getIndex());
            e.printStackTrace();
        } catch (Exception e) {
            uploader.cancel();

            if (uploader.listener != null) {
                uploader.listener.onFailure(new UploadResult(2003, Logger2.getStackTrace(e)));
                uploader.listener = null;
            }
        }
    }
}
