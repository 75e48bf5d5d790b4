/*
 * Uploads a video file using a signature that supplies the token, bucket and domains, and reports
 * the outcome to an UploadModels.UploadListener. upload() only records the path, publish id,
 * signature, type and protocol flag, and creates the result object. release() then validates the
 * input and starts the transfer through prepareUpload(), so upload() must be called first or
 * release() returns at once. Files smaller than the slice size go up in one request through
 * SmallFileUploader, while larger ones first request an upload session and then pass to a
 * SliceUploader. Success and failure both reach the listener's onSuccess, told apart by
 * result.retCode.
 */
package file.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.device.FileUtils2;

import app.upload.UploadModels;
import app.upload.UploadNetwork;
import app.upload.Uploader;

import com.dalveren.sz.endpoint.endpointservice.model.Upload;
import com.dalveren.sz.picuploadsdk.bean.SignatureBean;

import config.ConfigManager2;

import hash.HashUtils;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import response.UploadError;

/**
 * 视频上传管理类
 */
public class VideoUploadTask extends Uploader {
    public File mediaFile;
    /**
     * Created by upload() and filled in by whichever path finishes; it stays null until upload()
     * runs.
     */
    public UploadModels.PublishResult result;
    public SignatureBean signature;
    /**
     * Stays 0 until prepareUpload finds a regular file at filePath; its value chooses between the
     * single-request and sliced paths.
     */
    public long fileSize;
    /**
     * Counts the extra preupload-id requests already sent; it is reset to 0 each time the sliced
     * path starts.
     */
    public int retryCount;
    public int uploadType;
    public String uploadDomain;
    /**
     * Session id returned by the preupload request, which startUpload passes on to the
     * SliceUploader.
     */
    public String uploadSession;
    public UploadCallback progressListener;
    public String publishId;
    public boolean useQuic;
    public UploadModels.UploadListener listener;
    public String filePath;

    public VideoUploadTask(Context context) {
    }

    @Override
    public SignatureBean getSignature() {
        return signature;
    }

    @Override
    public void cancel() {
        cancelSlice();
    }

    @Override
    public void upload(String file_path, String publishId, SignatureBean sign, int uploadType, boolean isUseQuic) {
        this.uploadType = uploadType;
        this.publishId = publishId;
        this.filePath = file_path;
        this.signature = sign;
        this.useQuic = isUseQuic;
        result = new UploadModels.PublishResult();
    }

    @Override
    public void setListener(UploadModels.UploadListener listener1) {
        listener = listener1;
    }

    @Override
    public void release() {
        // Before upload() has recorded anything, there is nothing to start or report.
        if (result == null) {
            return;
        }
        // Without a signature there is no token or service id, so the failure goes out with
        // retCode 4001 and no transfer is attempted.
        if (getSignature() == null) {
            if (listener != null) {
                Log.e("USSUploadManager", "ERR_UPLOAD_IMAGE_FAILED");
                result.retCode = 4001;
                result.descMsg = null;
                listener.onSuccess(result);
            }
            return;
        }
        if (listener != null) {
            listener.onStartPublish(getSignature().getServiceid());
        }
        //开始上传
        int code = prepareUpload();
        // prepareUpload returns non-zero only from its checks (1012, 1013, 4002). Transfer
        // failures arrive later through progressListener, so this branch reports only those check
        // codes.
        if (code != 0) {
            if (listener != null) {
                result.retCode = code;
                result.serverId = getSignature().getServiceid();
                result.imgId = publishId;
                result.descMsg = null;
                Log.e("USSUploadManager", "NO_ERROR");
                result.finishTime = System.currentTimeMillis();
                listener.onSuccess(result);
            }
        }
    }

    /**
     * Set only on the sliced path, so on the single-request path cancel() does nothing.
     */
    public SliceUploader sliceUploader = null;

    public void cancelSlice() {
        if (null != sliceUploader) {
            sliceUploader.cancel();
        }
    }

    public int startUpload() {
        SliceUploader uploader = new SliceUploader();
        Upload up = ConfigManager2.getInstance().getUploadConfig();
        if (up != null) {
            // The configured slice size and concurrency replace the SliceUploader's own settings
            // only when both are positive.
            if (up.slice > 0 && up.concurrency > 0) {
                uploader.updateConfig(up.slice, up.concurrency, up.retry_count);
            }
        }

        // Depends on the uploadDomain, uploadSession and progressListener that prepareUpload sets
        // before it calls this method.
        uploader.startUpload(uploadDomain, signature.getToken(), signature.getBucket(), filePath, publishId, progressListener, uploadSession);
        sliceUploader = uploader;

        return 0;
    }

    public final int prepareUpload() {
        Log.i("USSUploadManager", "test slice path " + filePath);

        //check video
        String videoUGCSignature = getSignature().getToken();
        // The checks run in order, token first and then path, and the first one that fails
        // supplies the returned code.
        if (TextUtils.isEmpty(videoUGCSignature)) {
            Log.e("USSUploadManager", "publishVideo invalid UGCSignature");
            return 1012;
        }

        String videoPath = filePath;
        if (TextUtils.isEmpty(videoPath)) {
            Log.e("USSUploadManager", "publishVideo invalid filePath");
            return 1013;
        }
        if (!TextUtils.isEmpty(videoPath)) {
            mediaFile = new File(videoPath);
            if (mediaFile.exists() && mediaFile.isFile()) {
                fileSize = mediaFile.length();
                Log.e("USSUploadManager", "filesize: " + fileSize);
            }

            if (!mediaFile.exists()) {
                return 4002;
            }
        }
        // Shared by both transfer paths. Its error and success handlers fill in result and hand it
        // to the listener's onSuccess.
        progressListener = new UploadCallback() {
            @Override
            public void onProgress(long writtenBytes, long totalBytes) {
                Log.d("USSUploadManager", "onProgress");
                if (listener != null) {
                    listener.onFail(-1, -1, writtenBytes, totalBytes);
                }
            }

            @Override
            public void onError(UploadError errorMessage) {
                Log.e("USSUploadManager", "errorMessage : " + errorMessage.errorMessage);
                if (listener != null) {
                    result.imgId = publishId;
                    result.serverId = getSignature().getServiceid();
                    result.videoUrl = "";
                    result.retCode = 4001;
                    result.sdkCode = errorMessage.errorCode;
                    result.descMsg = errorMessage.errorMessage;
                    result.protocol = errorMessage.getProtocol();
                    result.videoSize = fileSize;
                    Log.e("USSUploadManager", "errorMessage NO_ERROR");
                    listener.onSuccess(result);
                    // Clearing the listener means any later callback for the same upload reports
                    // nothing further.
                    listener = null;
                }
            }

            @Override
            public void onSuccess(UploadError responseJSON) {
                Log.d("USSUploadManager", "responseJSON : " + responseJSON.toString());
                result.serverId = getSignature().getServiceid();
                result.videoUrl = getSignature().getPlaydomain() + "/" + publishId;
                result.retCode = 0;
                result.videoId = responseJSON.videoId;
                result.protocol = responseJSON.getProtocol();
                result.imgId = publishId;
                result.videoSize = fileSize;
                result.finishTime = System.currentTimeMillis();
                result.descMsg = null;
                if (listener != null) {
                    Log.e("USSUploadManager", "responseJSON NO_ERROR");
                    listener.onSuccess(result);
                    listener = null;
                }
            }
        };
        Upload up = ConfigManager2.getInstance().getUploadConfig();
        // The default slice size is 1,000,000 bytes. A positive configured slice value replaces
        // it. For example, with slice 2,000,000, a 1,500,000-byte file takes the single-request
        // path, while with the default it would be sliced.
        int SLICE_SIZE = 1000000;
        if (up != null) {
            if (up.slice > 0) {
                SLICE_SIZE = up.slice;
                Log.e("USSUploadManager", "FILE_SLICE_SIZE: " + SLICE_SIZE);
            }
        }
        uploadDomain = signature.getUploaddomain();
        // The QUIC domain is used only when it was requested and the signature actually provides
        // one; otherwise the plain upload domain is kept.
        if (useQuic) {
            if (!TextUtils.isEmpty(signature.getQuicdomain())) {
                uploadDomain = signature.getQuicdomain();
            }
        }
        // Files strictly below the slice size are sent whole. A file of exactly SLICE_SIZE bytes
        // goes to the sliced path.
        if (fileSize < SLICE_SIZE) {
            // A fresh random UUID with its dashes removed, giving 32 hex characters, identifies
            // this request.
            String fileHashCode = UUID.randomUUID().toString().replaceAll("-", "");
            // The whole file is read into memory, which the size check keeps below one slice. Its
            // digest is placed in the request headers.
            byte[] bytes = FileUtils2.readBytes(mediaFile);
            String digest = HashUtils.hash(bytes);
            HashMap<String, String> header = SmallFileUploader.buildHeaders(fileHashCode, digest, signature.getToken(), fileSize);
            // Starts at attempt 0, with the retry limit taken from the configuration for this
            // uploadType.
            SmallFileUploader.uploadSmallFile(0, ConfigManager2.getInstance().getRetryCount(uploadType), mediaFile, bytes, header, signature.getBucket(), publishId, uploadDomain, progressListener);
        } else {

            //网络请求上传uploadID
            retryCount = 0;
            String fileHashCode = UUID.randomUUID().toString().replaceAll("-", "");
            String headerJson = UploadNetwork.buildHeaderJson(fileHashCode, signature.getToken(), uploadType);

            UploadNetwork.requestPreuploadId(headerJson, new UploadNetwork.PreuploadIdCallback() {
                @Override
                public void onResult(String data, int code) {
                    // A session counts only when the code is 0 and the returned data is non-empty;
                    // anything else goes to the retry logic.
                    if ((code == 0) && !TextUtils.isEmpty(data)) {
                        uploadSession = data;
                        startUpload();
                    } else {
                        // Once the retries are spent, the last request's non-zero code, or 4001
                        // when it was zero, is reported as retCode, and the listener is not
                        // cleared here.
                        if (retryCount >= ConfigManager2.getInstance().getRetryCount(uploadType)) {
                            if (listener != null) {
                                Log.e("USSUploadManager", "ERR_UPLOAD_IMAGE_FAILED");
                                result.retCode = code != 0 ? code : 4001;
                                result.imgId = publishId;
                                result.descMsg = null;
                                listener.onSuccess(result);
                            }
                        } else {
                            // With a configured retry count of 2, the preupload request is sent at
                            // most three times before the failure is reported.
                            retryCount++;
                            String uuid = UUID.randomUUID().toString().replaceAll("-", "");
                            // The same callback object is passed again, so each retry's result
                            // comes back through this method. A new UUID is sent, while headerJson
                            // still carries the first hash code.
                            UploadNetwork.requestPreuploadId(headerJson, this, signature.getBucket(), publishId, uploadDomain, signature.getToken(), uuid);
                        }
                    }
                }
            }, signature.getBucket(), publishId, uploadDomain, signature.getToken(), fileHashCode);
        }

        // Returns 0 once a transfer has been started, whatever its outcome; that outcome reaches
        // the listener asynchronously.
        return 0;
    }
}
