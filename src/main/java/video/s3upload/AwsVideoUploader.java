/*
 * Uploads a video or audio file and then an optional cover image by HTTP PUT with OkHttp,
 * reporting progress and one final result through a publish callback. A start method stores paths,
 * PUT URLs, domain and ids and creates a fresh result. release() then measures the cover, checks
 * the signature and calls startVideoUpload(), which validates input and queues the media PUT on a
 * static single-thread executor. If the media PUT succeeds and both a cover path and a cover URL
 * are set, uploadCoverFile() queues the cover PUT and delivers the result; otherwise the media
 * task delivers it. Each delivery clears the callback, so one set callback gets at most one
 * result.
 */
package video.s3upload;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.logging4.LogFacade;
import app.upload5.UploadErrors;
import app.upload5.UploadNetworkWorker;
import app.upload5.UploadTask;
import app.upload5.VideoUploadManager;
import app.device.StringUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AwsVideoUploader extends UploadTask {

    /**
     * Video path set by startUpload; when non-empty it selects video mode (video/mp4, cover size
     * counted in progress), otherwise localPath is sent as audio.
     */
    public String filePath;
    public String objectKey;
    /**
     * Wherever the result is built, a non-empty videoId takes precedence over audioId for
     * result.videoId and the .ori.mp4 URL.
     */
    public String videoId;
    public String audioId;
    public UploadErrors.PublishResult result;
    /**
     * Holds the media file's total length once its upload reports progress; the cover upload adds
     * it to its own counts so progress continues past the media bytes.
     */
    public long uploadedBytes = 0;
    public UploadErrors.PublishCallback callback;
    /**
     * Static, so every instance shares one thread and its queue; tasks run one at a time in
     * submission order, and pause() on any instance stops all of them.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Media PUT URL taken from the signature token; if empty, startVideoUpload returns 1012.
     */
    public String uploadUrl;
    public String domain;
    public String coverPath;
    public String coverUploadUrl;
    /**
     * Measured in release(); stays 0 when there is no cover or it is missing, so progress totals
     * then cover only the media.
     */
    public long coverFileSize = 0;
    /**
     * Copied into result.mid; startUpload sets it to -1, startUploadWithMeta to the caller's
     * value.
     */
    public long fileSize;
    /**
     * Media path for startUploadWithMeta; startVideoUpload uses it only when filePath is empty.
     */
    public String localPath;
    public AwsVideoUploader(Context context) {
    }

    public void setCallback(UploadErrors.PublishCallback callback) {
        this.callback = callback;
    }

    @Override
    public void startUpload(
            SignatureBean signatureBean,
            String filePath,
            String coverPath,
            String videoName,
            String objectKey, final String videoId, VideoUploadManager.UploadConfig config) {
        // Clears the meta-mode path and size, so startVideoUpload picks filePath and the result
        // reports mid as -1.
        this.localPath = "";
        this.fileSize = -1L;
        this.filePath = filePath;
        this.coverPath = coverPath;
        this.uploadUrl =signatureBean.getToken();
        this.coverUploadUrl = signatureBean.getCovertoken();
        this.domain = signatureBean.getDomain();
        this.objectKey = objectKey;
        this.videoId = videoId;
        // A new result per start; release() does nothing while result is null, so a start method
        // must be called first.
        result = new UploadErrors.PublishResult();
    }

    @Override
    public void startUploadWithMeta(
            SignatureBean signatureBean,
            String localPath,
            String coverPath,
            String videoName,
            String objectKey,long fileSize, String audioId, VideoUploadManager.UploadConfig config) {
        // Empty filePath makes startVideoUpload send localPath as audio/aac, and empty videoId
        // makes audioId the reported id.
        this.filePath = "";
        this.videoId = "";
        this.localPath = localPath;
        this.coverPath = coverPath;
        this.uploadUrl =signatureBean.getToken();
        this.coverUploadUrl = signatureBean.getCovertoken();
        this.domain = signatureBean.getDomain();
        this.objectKey = objectKey;
        this.fileSize = fileSize;
        this.audioId = audioId;
        result = new UploadErrors.PublishResult();
    }
    @Override
    public void pause() {
        try {
            if (executor != null) {
                // shutdownNow drops queued tasks and attempts to interrupt the running one; the
                // next upload call sees the executor shut down and creates a new one.
                executor.shutdownNow();
            }
        } catch (Exception e) {
            LogFacade.debug("AWSUploadVideoManager", e.getMessage());
        }
    }

    @Override
    public void release() {
        if (result == null) {
            return;
        }
        // Reset so a previous run's cover size is not counted when this run has no cover or the
        // file is missing.
        coverFileSize = 0;
        //判断文件是否存在
        if (!StringUtils.isEmpty(coverPath)) {
            File coverFile = new File(coverPath);
            if (coverFile.exists() && coverFile.isFile()) {
                coverFileSize = coverFile.length();
                LogFacade.error("AWSUploadVideoManager", "coverfileSize " + coverFileSize);
            } else {
                LogFacade.error("AWSUploadVideoManager", "file doesn't exist or is not a file " + coverPath);
            }
        }
        // Reports the same code 1012 that startVideoUpload uses for an empty upload URL.
        if (getSignatureBean() == null) {
            if (callback != null) {
                callback.onStatusChanged(1012);
            }
            return;
        }
        // onStartPublish fires before startVideoUpload's checks, so a caller can see a start
        // followed by onStatusChanged with 1012, 1013, 1014 or 1016.
        if (callback != null) {
            callback.onStartPublish(getSignatureBean().getServiceid());
        }

        // A nonzero code comes only from the synchronous checks; the network outcome arrives later
        // through onPublishResult.
        int ret = startVideoUpload();
        if (ret != 0) {
            if (callback != null) {
                callback.onStatusChanged(ret);
            }
        }
    }

    @Override
    public void cancel() {
        // cannot be cancelled
    }

    /**
     * Called from the media task on the executor thread; the submitted task waits in the
     * single-thread queue until that media task returns.
     */
    public final void uploadCoverFile() {
        final File file = new File(coverPath);
        boolean fileExist = file.exists();
        boolean fileCanRead = file.canRead();
        LogFacade.info("AWSUploadVideoManager", "file exists " + fileExist + " can read " + fileCanRead);
        if (executor.isShutdown() || executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                OkHttpClient httpClient = UploadNetworkWorker.getHttpClient();
                FileRequestBody.ProgressListener listener = new FileRequestBody.ProgressListener() {
                    @Override
                    public void onProgress(long byteRead, long contentLength) {
                        if (callback != null) {
                            // Progress continues from the media total: with a 10,000,000-byte
                            // media file and a 200,000-byte cover, 50,000 cover bytes report
                            // 10,050,000 of 10,200,000, logged as 98%.
                            callback.onPublicProgress(uploadedBytes + byteRead, coverFileSize + uploadedBytes);
                        }
                        if (contentLength > 0) {
                            long progress = (byteRead + uploadedBytes) * 100 / (coverFileSize + uploadedBytes);
                            LogFacade.error("AWSUploadVideoManager", "onPublicProgress:uploadBytes:" + byteRead + " totalBytes: " + contentLength + "  progress:" + progress + "%");
                        }

                    }
                };
                // The cover is always sent as image/jpeg, whatever the file's extension.
                final MediaType OCTET_STREAM = MediaType.parse("image/jpeg");
                FileRequestBody requestBody = new FileRequestBody(OCTET_STREAM, file, listener);
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(coverUploadUrl);
                requestBuilder.put(requestBody);
                Request request = requestBuilder.build();
                Response response = null;
                try {
                    // An IOException leaves response null, which leads to the failure branch with
                    // code 1004 and no descMsg.
                    response = httpClient.newCall(request).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (response != null && response.isSuccessful()) {
                    result.serverId = getSignatureBean().getServiceid();
                    result.retCode = 0;
                    // The cover URL is domain, a slash and objectKey, e.g. domain "d" with key
                    // "a/b.jpg" gives "d/a/b.jpg".
                    result.coverUrl = domain + "/" + objectKey;
                    if (!TextUtils.isEmpty(videoId)) {//视频优先，有视频就用视频ID
                        result.videoId = videoId;
                    } else if (!TextUtils.isEmpty(audioId)) {
                        result.videoId = "" + audioId;
                    }
                    result.vid = videoId;
                    result.mid = fileSize;
                    result.smid = audioId;


                    if (!TextUtils.isEmpty(videoId)) {
                        result.videoUrl = domain + "/" + videoId + ".ori.mp4";
                    } else if (!TextUtils.isEmpty(audioId)) {
                        result.videoUrl = domain + "/" + audioId + ".ori.aac";
                    } else {
                        LogFacade.debug("AWSUploadVideoManager", "url cannot be fetched.");
                    }

                    // In this path a cover success is the overall success; videoSize and videoUrl
                    // were already filled in by the media task.
                    if (callback != null){
                        callback.onPublishResult(result);
                        callback = null;
                    }
                    ;//封面上传成功才是上传成功
                } else {
                    result.serverId = getSignatureBean().getServiceid();
                    result.coverUrl = "";
                    // 1004 marks a cover failure after a successful media upload; the videoUrl set
                    // by the media task stays in the result.
                    result.retCode = 1004;
                    if (response != null) {
                        result.descMsg = response.message();
                    }
                    if (!TextUtils.isEmpty(videoId)) {//视频优先有视频就用视频ID
                        result.videoId = videoId;
                    } else if (!TextUtils.isEmpty(audioId)) {
                        result.videoId = "" + audioId;
                    }
                    result.vid = videoId;
                    result.mid = fileSize;
                    result.smid = audioId;
                    if (callback != null) {
                        callback.onPublishResult(result);
                        callback = null;
                    }
                }
                // Closed in both branches so the connection is released.
                if (response != null) {
                    response.close();
                }
            }
        });
    }

    /**
     * Returns 0 once the PUT is queued, else the first failing check: 1012 empty upload URL, 1013
     * no media path, 1014 not an existing regular file, 1016 cover path given but missing.
     */
    public final int startVideoUpload() {
        String uploadingFilePath;
        // filePath takes precedence over localPath when both are set.
        if (!TextUtils.isEmpty(filePath)) {
            uploadingFilePath = filePath;
        } else if (!TextUtils.isEmpty(localPath)){
            uploadingFilePath = localPath;
        } else {
            uploadingFilePath = "";
        }

        if (TextUtils.isEmpty(uploadUrl)) {
            LogFacade.debug("AWSUploadVideoManager", "publishVideo invalid UGCSignature");
            return 1012;
        }

        if (TextUtils.isEmpty(uploadingFilePath)) {
            LogFacade.debug("AWSUploadVideoManager", "publishVideo invalid filePath");
            return 1013;
        }


        File file = null;
        String fileName = "";
        boolean fileExist = false;
        try {
            file = new File(uploadingFilePath);
            fileName = file.getName();
            LogFacade.info("AWSUploadVideoManager", "file exists " + file.exists() + " can read " + file.canRead() + " fileName: " + fileName);
            // Any exception while inspecting the file leaves fileExist false, which returns 1014.
            fileExist = file.isFile() && file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!fileExist) {
            return 1014;
        }
        //判断文件是否存在
        if (!TextUtils.isEmpty(coverPath)) {
            File coverFile = new File(coverPath);
            if (!coverFile.exists()) {
                return 1016;
            }
        }

        final File mediaFile = file;
        if (executor.isShutdown() || executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                OkHttpClient httpClient = UploadNetworkWorker.getHttpClient();
                FileRequestBody.ProgressListener listener = new FileRequestBody.ProgressListener() {
                    @Override
                    public void onProgress(long byteRead, long contentLength) {
                        // Stores the file's total length, not bytes sent so far; the cover
                        // listener later uses it as the media total.
                        uploadedBytes = contentLength;
                        if (callback != null) {
                            if (!TextUtils.isEmpty(filePath)) {
                                // In video mode the total includes the cover: with 1,000 media
                                // bytes and a 200-byte cover, 500 sent reports 500 of 1,200 and
                                // logs 41%.
                                callback.onPublicProgress(byteRead, coverFileSize + uploadedBytes);
                            } else {
                                callback.onPublicProgress(byteRead, uploadedBytes);
                            }
                        }
                        if (contentLength > 0) {
                            long progress = -1;
                            if (!TextUtils.isEmpty(filePath)) {
                                progress = byteRead * 100 / (coverFileSize + uploadedBytes);
                                LogFacade.error("AWSUploadVideoManager", "onPublicProgress:uploadBytes:" + byteRead + " totalBytes: " + contentLength + "  progress:mCoverFileSize: " + coverFileSize + " " + progress + "%");
                            } else {
                                progress = byteRead * 100 / uploadedBytes;
                                LogFacade.error("AWSUploadVideoManager", "onPublicProgress:uploadBytes:" + byteRead + " totalBytes: " + contentLength + "  progress: " + progress + "%");
                            }
                        }
                    }
                };

                FileRequestBody requestBody;
                // The content type follows the mode: video/mp4 when filePath is set, otherwise
                // audio/aac.
                if (!TextUtils.isEmpty(filePath)) {
                    final MediaType MSG_FORMAT = MediaType.parse("video/mp4");
                    requestBody = new FileRequestBody(MSG_FORMAT, mediaFile, listener);
                } else {
                    final MediaType MSG_FORMAT = MediaType.parse("audio/aac");
                    requestBody = new FileRequestBody(MSG_FORMAT, mediaFile, listener);
                }
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(uploadUrl);
                requestBuilder.put(requestBody);
                Request request = requestBuilder.build();
                Response response = null;
                try {
                    // execute blocks the executor thread until the response arrives, so a queued
                    // cover task cannot start before this one ends.
                    response = httpClient.newCall(request).execute();
                } catch (IOException e) {
                    LogFacade.debug("AWSUploadVideoManager", "request failed.");
                    e.printStackTrace();
                }

                if (response != null && response.isSuccessful()) {
                    result.serverId = getSignatureBean().getServiceid();
                    result.retCode = 0;
                    // uploadedBytes now holds the media length, reported as the video size.
                    result.videoSize = uploadedBytes;
                    result.vid = videoId;
                    result.mid = fileSize;
                    result.smid = audioId;

                    if (!TextUtils.isEmpty(videoId)) {//视频优先有视频就用视频ID
                        result.videoId = videoId;
                    } else if (!TextUtils.isEmpty(audioId)) {
                        result.videoId = "" + audioId;
                    }
                    if (!TextUtils.isEmpty(videoId)) {
                        result.videoUrl = domain + "/" + videoId + ".ori.mp4";
                    } else if (!TextUtils.isEmpty(audioId)) {
                        result.videoUrl = domain + "/" + audioId + ".ori.aac";
                    } else {
                        LogFacade.debug("AWSUploadVideoManager", "url cannot be fetched.");
                    }
                    // A cover upload needs both a path and a URL; with either empty the media
                    // result is delivered at once as a success.
                    if (!StringUtils.isEmpty(coverPath) && !StringUtils.isEmpty(coverUploadUrl)){
                        uploadCoverFile();
                    } else{//没有封面也视为成功
                        if (callback != null){
                            callback.onPublishResult(result);
                            callback = null;
                        };
                    }
                } else {
                    result.serverId = getSignatureBean().getServiceid();
                    result.videoUrl = "";
                    // 1003 marks a media failure; the cover is not attempted.
                    result.retCode = 1003;
                    if (response != null) {
                        result.descMsg = response.message();
                    }
                    result.videoSize = uploadedBytes;
                    result.vid = videoId;
                    result.mid = fileSize;
                    result.smid = audioId;
                    if (callback != null) {
                        callback.onPublishResult(result);
                        callback = null;
                    }
                }
                if (response != null) {
                    response.close();
                }
            }
        });
        // 0 only means the upload was queued.
        return 0;
    }


}
