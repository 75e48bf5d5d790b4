/*
 * Uploads one media file and an optional cover image to an S3-compatible service through the AWS
 * TransferUtility, and reports progress and a final PublishResult to a callback. The constructor
 * checks the SignatureBean and builds two TransferUtility clients, one per upload domain.
 * startUpload or startUploadWithMeta only record paths, keys and the image id. release() then
 * validates the files and starts the main upload, whose completion starts the cover upload, whose
 * completion reports success. After a success or an upload error the callback field is set to
 * null, so later listener events report nothing.
 */
package video.s3upload;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logging4.LogFacade;
import app.upload5.UploadErrors;
import app.upload5.UploadTask;
import app.upload5.VideoUploadManager;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

import java.io.File;

public class S3VideoUploader extends UploadTask {
    /**
     * Cleared after a final result; every reporting path checks it for null first, so a null
     * callback turns reporting into a no-op.
     */
    public UploadErrors.PublishCallback callback;
    /**
     * Null when the signature is invalid or its upload domain is missing; release() then returns
     * at once.
     */
    public TransferUtility videoTransfer;
    /**
     * Null when the signature is invalid or its cover domain is missing; uploadCover() then
     * reports success without a cover.
     */
    public TransferUtility coverTransfer;
    public final SignatureBean signature;

    public String filePath;
    public String coverPath;
    public long videoSize;
    public long coverSize;
    public String videoKey; // 视频id
    public long audioId;
    public String audioKey;
    public boolean isAudio; // 是否是单独的音频
    public String imageId; // 封面id

    public S3VideoUploader(@NonNull Context context, SignatureBean signature, @Nullable UploadErrors.PublishCallback callback) {
        // Assigned before validation so the 1012 error below can reach the callback.
        this.callback = callback;
        this.signature = signature;

        // On an invalid signature both TransferUtility fields stay null, and later calls treat
        // that as not ready.
        if (signature == null || signature.getAccesskey() == null || signature.getSecretkey() == null ||
                signature.getBucket() == null) {
            LogFacade.debug("AWSS3UploadVideoManager", "Invalid signatureBean! " + signature);
            sendErrorCallback(1012, "Error: signatureBean is invalid");
            return;
        }

        videoTransfer = createTransferUtility(context, signature, false);
        coverTransfer = createTransferUtility(context, signature, true);
    }


    @Override
    public void startUpload(SignatureBean signatureBean, String filePathStr, String coverPathStr, String backupPath, String tempPath, String videoId, VideoUploadManager.UploadConfig uploadConfig) {

        // An empty path leaves any earlier filePath in place.
        if (!TextUtils.isEmpty(filePathStr)) {
            filePath = filePathStr;
            isAudio = false;
        }

        coverPath = coverPathStr;
        videoKey = videoId;
        // uploadConfig must not be null, since imgId is read unconditionally; this id becomes the
        // cover's object key.
        imageId = uploadConfig.imgId;
    }

    @Override
    public void startUploadWithMeta(SignatureBean signatureBean, String pathStr,  String coverPathStr, String tempPath, String backupPath, long cid, String saveFileName, VideoUploadManager.UploadConfig uploadConfig) {
        // Takes pathStr as an audio-only upload only when no file path was recorded yet, so a
        // video path from startUpload keeps isAudio false.
        if (TextUtils.isEmpty(filePath)) {
            filePath = pathStr;
            isAudio = true;
        }

        coverPath = coverPathStr;
        audioId = cid;
        audioKey = saveFileName;
        imageId = uploadConfig.imgId;
    }

    @Override
    public void cancel() {
        // Cancels every UPLOAD transfer of each utility, then clears their listeners so no late
        // state, progress or error events reach the callback.
        if (videoTransfer != null) {
            videoTransfer.cancelAllWithType(TransferType.UPLOAD);
            for (TransferObserver ob : videoTransfer.getTransfersWithType(TransferType.UPLOAD)) {
                ob.cleanTransferListener();
            }
        }

        if (coverTransfer != null) {
            coverTransfer.cancelAllWithType(TransferType.UPLOAD);
            for (TransferObserver ob : coverTransfer.getTransfersWithType(TransferType.UPLOAD)) {
                ob.cleanTransferListener();
            }
        }
    }

    @Override
    public void pause() {
        // Unlike cancel(), listeners stay attached.
        if (videoTransfer != null) {
            videoTransfer.pauseAllWithType(TransferType.UPLOAD);
        }

        if (coverTransfer != null) {
            coverTransfer.pauseAllWithType(TransferType.UPLOAD);
        }
    }

    @Override
    public void release() {
        // Starts the real upload from the state recorded by startUpload or startUploadWithMeta;
        // without a signature or video client it returns without any callback.
        if (signature == null || videoTransfer == null) {
            return;
        }

        final File file = getValidFile(filePath, false);
        // An empty cover path yields null with no error. A cover path that names no file sends
        // 1016, and the upload still goes on without a cover.
        final File coverFile = getValidFile(coverPath, true);

        // The main file's error, 1013 or 1014, was already reported by getValidFile.
        if (file == null) {
            return;
        }

        videoSize = file.length();
        if (coverFile != null) {
            coverSize = coverFile.length();
        }

        // Progress is measured against the combined size: a 10,000,000-byte video and a
        // 50,000-byte cover give 10,050,000.
        final long totalBytes = videoSize + coverSize;

        if (callback != null) {
            callback.onStartPublish(signature.getServiceid());
            callback.onPublicProgress(0, totalBytes);
        }

        // The object key matches the URL built in sendSuccessCallback: audioId 42 gives "42.aac",
        // and videoKey "abc" gives "abc.mp4".
        String uploadKey = isAudio ? audioId + ".aac" : videoKey + ".mp4";
        TransferObserver observer = videoTransfer.upload(uploadKey, file);
        LogFacade.info("AWSS3UploadVideoManager", "S3TransferUtility Start Upload " + (isAudio ? "Audio" : "Video") + ", uploadKey=" + uploadKey);
        observer.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState state) {
                LogFacade.info("AWSS3UploadVideoManager", "uploadId=" + id + ", onStateChanged, state=" + state);
                // Only COMPLETED moves the flow on; failures arrive through onError.
                if (state == TransferState.COMPLETED) {
                    // 视频上传完成后再上传封面
                    if (coverFile != null) {
                        uploadCover(coverFile, imageId, videoSize);
                    } else {
                        // Success without a cover leaves coverUrl unset, and clearing the callback
                        // drops any later events.
                        sendSuccessCallback(false);
                        callback = null;
                    }
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                LogFacade.trace("AWSS3UploadVideoManager", "uploadId=" + id + " onProgressChanged, bytesCurrent=" + bytesCurrent + ", bytesTotal=" + bytesTotal);
                if (callback != null) {
                    // Measured against totalBytes rather than bytesTotal, so the video never
                    // reports the full total and room is left for the cover.
                    callback.onPublicProgress(bytesCurrent, totalBytes);
                }
            }

            @Override
            public void onError(int id, Exception ex) {
                LogFacade.debug("AWSS3UploadVideoManager", "uploadId=" + id + ", onError" + ex.toString());
                sendErrorCallback(1003, ex.toString());
                callback = null;
            }

        });
    }


    /**
     * Returns an existing regular file or null. isCover picks the error code, and an empty cover
     * path is not an error because the cover is optional.
     */
    public final @Nullable File getValidFile(String filePathStr, boolean isCover) {
        File file;
        if (TextUtils.isEmpty(filePathStr)) {
            if (!isCover) {
                sendErrorCallback(1013, "Error: filePathStr is null");
            }
            return null;
        }

        file = new File(filePathStr);
        if (!file.exists() || !file.isFile()) {
            if (isCover) {
                sendErrorCallback(1016, "Error: coverFile not exists");
            } else {
                sendErrorCallback(1014, "Error: file not exists");
            }
            return null;
        }
        return file;
    }

    /**
     * Cover URLs pass extend as null and fill only {img_id}. Media URLs fill {vid} and {extend},
     * so template "v/{vid}.{extend}" with id "abc" and extend "mp4" becomes "v/abc.mp4". An empty
     * template gives null.
     */
    public final String formatUrl(String url, String id, String extend) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (extend == null) {
            return url.replace("{img_id}", id);
        }
        return url.replace("{vid}", id).replace("{extend}", extend);
    }

    public final @Nullable
    TransferUtility createTransferUtility(@NonNull Context context, @NonNull SignatureBean signature, boolean isCoverUpload) {
        final String accessKey = signature.getAccesskey();
        final String secretKey = signature.getSecretkey();
        final String bucket = signature.getBucket();
        final String endpoint;

        // Video and cover can go to different domains, which is why two clients are built.
        if (isCoverUpload) {
            endpoint = signature.getCoverUploadDomain();
        } else {
            endpoint = signature.getUploaddomain();
        }

        // The constructor has already checked the keys and bucket; only the chosen endpoint is
        // checked here.
        if (endpoint == null) {
            LogFacade.debug("AWSS3UploadVideoManager", "createTransferUtility failed! isCoverUpload " + isCoverUpload + ", endpoint is null. ");
            sendErrorCallback(1012, "Error: signatureBean is invalid");
            return null;
        }

        BasicAWSCredentials credentials = new BasicAWSCredentials(accessKey, secretKey);
        AmazonS3 client = new AmazonS3Client(credentials, new ClientConfiguration());
        client.setEndpoint(endpoint);
        S3ClientOptions.Builder options = S3ClientOptions.builder();
        // Path-style access puts the bucket name in the request path rather than in the endpoint's
        // host name.
        options.setPathStyleAccess(true);
        client.setS3ClientOptions(options.build());

        TransferUtility.Builder builder = TransferUtility.builder();
        builder.s3Client(client);
        builder.context(context);
        // The default bucket lets upload(key, file) work without naming a bucket.
        builder.defaultBucket(bucket);
        return builder.build();
    }

    public final void sendErrorCallback(int errorCode, String errorMsg) {
        if (callback == null) {
            return;
        }

        UploadErrors.PublishResult result = new UploadErrors.PublishResult();
        result.retCode = errorCode;
        result.descMsg = errorMsg;
        if (signature != null) {
            result.serverId = signature.getServiceid();
        }

        // Sizes and ids are copied as they stand when the error occurs, so an error before
        // release() reports videoSize 0.
        result.videoSize = videoSize;
        result.vid = videoKey;
        result.mid = audioId;
        result.smid = audioKey;
        // videoId falls back to the audio key when no video key was set: vid null and smid "a.aac"
        // give videoId "a.aac".
        result.videoId = TextUtils.isEmpty(result.vid) ? result.smid : videoKey;

        LogFacade.debug("AWSS3UploadVideoManager", "sendErrorCallback errorCode:" + errorCode + ", errorMsg:" + errorMsg);
        callback.onPublishResult(result);
    }

    public final void sendSuccessCallback(boolean isCoverUpload) {
        if (callback == null) {
            return;
        }

        UploadErrors.PublishResult publishResult = new UploadErrors.PublishResult();

        if (signature != null) {
            publishResult.serverId = signature.getServiceid();
            // Only the cover path fills coverUrl, built from imageId through the {img_id}
            // template.
            if (isCoverUpload) {
                publishResult.coverUrl = formatUrl(signature.getCoverFormat(), imageId, null);
            }
            // The id and extension match the object key chosen in release().
            String vid = isAudio ? String.valueOf(audioId) : videoKey;
            String extend = isAudio ? "aac" : "mp4";
            publishResult.videoUrl = formatUrl(signature.getUrlFormat(), vid, extend);
        }

        publishResult.retCode = 0;
        publishResult.videoSize = videoSize;
        publishResult.vid = videoKey;
        publishResult.mid = audioId;
        publishResult.smid = audioKey;
        publishResult.videoId = TextUtils.isEmpty(publishResult.vid) ? publishResult.smid : videoKey;

        LogFacade.info("AWSS3UploadVideoManager", "sendSuccessCallback videoPlayUrl:" + publishResult.videoUrl + ", coverPlayUrl:" + publishResult.coverUrl);
        callback.onPublishResult(publishResult);
    }

    /**
     * The videoSize parameter offsets cover progress so it continues after the video bytes.
     */
    public final void uploadCover(@NonNull File coverFile, String uploadKey, final long videoSize) {
        // Without a cover client the finished video upload still counts as success, reported with
        // no coverUrl.
        if (signature == null || coverTransfer == null) {
            sendSuccessCallback(false);
            callback = null;
            return;
        }

        TransferObserver observer = coverTransfer.upload(uploadKey, coverFile);
        LogFacade.info("AWSS3UploadVideoManager", "S3TransferUtility Start Upload Cover, uploadKey=" + uploadKey);
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int i, TransferState transferState) {
                LogFacade.trace("AWSS3UploadVideoManager", "uploadId=" + i + " onStateChanged, state=" + transferState);
                if (transferState == TransferState.COMPLETED) {
                    sendSuccessCallback(true);
                    callback = null;
                }
            }

            @Override
            public void onProgressChanged(int i, long bytesCurrent, long bytesTotal) {
                LogFacade.trace("AWSS3UploadVideoManager", "uploadId=" + i + " onProgressChanged, bytesCurrent=" + bytesCurrent + ", bytesTotal=" + bytesTotal);
                if (callback != null) {
                    // 封面进度接在视频大小之后
                    callback.onPublicProgress(bytesCurrent + videoSize, bytesTotal + videoSize);
                }
            }

            @Override
            public void onError(int i, Exception e) {
                LogFacade.trace("AWSS3UploadVideoManager", "uploadId=" + i + " onError " + e.toString());
                // Cover failures use 1004, distinct from the main upload's 1003, although the
                // video itself has already been uploaded.
                sendErrorCallback(1004, e.toString());
                callback = null;
            }
        });
    }

}
