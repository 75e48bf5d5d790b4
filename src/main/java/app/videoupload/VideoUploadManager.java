/*
 * Uploads a video file and then an optional cover through UploadClient, checks each hash the
 * server returns against a hash computed locally, and reports the outcome as one PublishResult to
 * a PublishCallback. The two start methods only record one of two parameter sets and reset the
 * other. release measures the cover and calls publishVideo, which validates the inputs and starts
 * the asynchronous video upload. A good video response chains into uploadCover when a cover path
 * is set; the cover response, or a video failure, fills the shared result and sends it to the
 * callback, which is then cleared. Video and cover sizes are kept in fields so progress is
 * reported against their combined total. pause removes the slice cache entry for the video's file
 * name.
 */
package app.videoupload;

import android.content.Context;
import android.text.TextUtils;

import app.device.StringUtils;

import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

import java.io.File;
import java.util.HashSet;

import app.logging4.LogFacade;

import org.json.JSONObject;

import http.UploadProgressInfo;

import errors.RequestError;
import response.JsonResponseHandler;
import response.ResponseListener;

import slice.SliceCache;
import slice.SliceCacheEntry;

import app.upload5.UploadErrors.PublishCallback;
import app.upload5.UploadErrors.PublishResult;
import app.upload5.VideoUploadManager.UploadConfig;
import app.upload5.UploadTask;

import app.config2.NetConfig;

import uploadsdk.UploadClient;
import uploadsdk.UploadParams;

import utils.Base64Utils;
import utils.FileHashUtils;

public class VideoUploadManager extends UploadTask {
    /**
     * Video path for the startUpload mode; startUploadWithMeta sets it to "", so publishVideo
     * falls back to sourcePath.
     */
    private String videoPath;
    private String coverPath;

    private String token;
    private String domain;

    /**
     * Video path for the startUploadWithMeta mode; "" after startUpload.
     */
    private String sourcePath;
    private String fallbackPath;
    /**
     * Key appended to the domain to build coverUrl; startUpload stores its fileName argument here.
     */
    private String uploadKey;
    /**
     * Copied into result.mid; startUpload sets it to -1.
     */
    private long timestamp;
    private String extraInfo;


    /**
     * Starts at 0 and is only set from the totalSize of video progress events; it offsets cover
     * progress and is part of the combined progress total.
     */
    private long videoFileSize = 0;
    /**
     * Measured in release from the cover file, and stays 0 when there is no cover, so the progress
     * total is then the video size alone.
     */
    private long coverFileSize = 0;

    private String bizId;
    /**
     * Upload name handed to configureUpload; startUpload stores its uploadKey argument here, and
     * startUploadWithMeta clears it so fallbackPath is used instead.
     */
    private String primaryPath;
    /**
     * Null until a start method runs; release does nothing while it is null.
     */
    private PublishResult result;
    private PublishCallback callback;
    private Context context;

    public VideoUploadManager(Context mContext) {
        context = mContext;

        // This static client setup runs again each time an instance is built.
        UploadClient.setup(4, 512);
    }

    @Override
    public void startUpload(SignatureBean signature, String videoPath, String coverPath, String uploadKey,
                            String fileName, String bizId, UploadConfig config) {

        // The meta-mode fields are cleared so that publishVideo and the result code pick the
        // videoPath, primaryPath and bizId values instead.
        this.sourcePath = "";
        this.fallbackPath = "";
        this.timestamp = -1;
        this.extraInfo = "";
        this.videoPath = videoPath;
        this.coverPath = coverPath;

        token = signature.getToken();
        domain = signature.getDomain();

        // The uploadKey argument becomes the upload name, and fileName becomes the key used in
        // coverUrl.
        this.primaryPath = uploadKey;
        this.uploadKey = fileName;
        this.bizId = bizId;

        // Each start gets a new result object, so fields from an earlier run do not carry over
        // into this one.
        result = new PublishResult();

        // A fallback domain is used when the signature has none; it becomes the prefix of videoUrl
        // and coverUrl.
        if (StringUtils.isEmpty(domain)) {
            domain = "https://video-play.example";
        }

    }

    @Override
    public void startUploadWithMeta(SignatureBean signature, String sourcePath, String coverPath, String fallbackPath,
                                    String uploadKey, long timestamp, String extraInfo, UploadConfig config) {

        // The startUpload-mode fields are cleared so that sourcePath and fallbackPath take effect,
        // and videoId falls back to extraInfo.
        this.primaryPath = "";
        this.videoPath = "";
        this.bizId = "";

        this.sourcePath = sourcePath;
        this.coverPath = coverPath;

        token = signature.getToken();
        domain = signature.getDomain();

        this.fallbackPath = fallbackPath;
        this.uploadKey = uploadKey;
        this.timestamp = timestamp;
        this.extraInfo = extraInfo;

        result = new PublishResult();

        if (StringUtils.isEmpty(domain)) {
            domain = "https://video-play.example";
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void pause() {
        // The client is prepared with the context before its slice cache is touched; videoPath is
        // used before sourcePath, and when neither is set nothing is removed.
        UploadClient.prepare(context);
        File f = null;

        if (!TextUtils.isEmpty(videoPath)) {
            f = new File(videoPath);
        } else if (!TextUtils.isEmpty(sourcePath)) {
            f = new File(sourcePath);
        }

        if (null != f) {
            clearSliceCache(f.getName());
        }

    }

    @Override
    public void release() {
        // Without an earlier start call there is nothing to publish.
        if (result == null) {
            return;
        }

        // coverFileSize is reset first so a size from an earlier run cannot leak into the progress
        // total.
        coverFileSize = 0;
        if (!StringUtils.isEmpty(coverPath)) {
            File coverFile = new File(coverPath);
            if (coverFile.exists() && coverFile.isFile()) {
                coverFileSize = coverFile.length();
                LogFacade.error("WSUploadVideoManager", "coverfileSize " + coverFileSize);
            } else {
                LogFacade.error("WSUploadVideoManager", "file doesn't exist or is not a file " + coverPath);
            }
        }

        // When the signature is missing, status 1012 is reported and no upload starts.
        if (getSignatureBean() == null) {
            if (callback != null)
                callback.onStatusChanged(1012); // invalid signature
        } else {
            if (callback != null)
                callback.onStartPublish(getSignatureBean().getServiceid());
            // A nonzero return is a validation code (1012, 1013, 1014 or 1016) reported at once; 0
            // only means the upload was started, and the outcome arrives later through
            // onPublishResult.
            int ret = publishVideo();
            if (ret != 0) {
                if (callback != null)
                    callback.onStatusChanged(ret);
            }
        }
    }

    public void setCallback(PublishCallback callback) {
        this.callback = callback;
    }

    // PRIVATE -----------------------------
    private void configureUpload(String filePath) {

        // Applies the global upload domain, network settings and upload parameters before a
        // transfer; the signature's upload domain is used when present, otherwise a default.
        if (!StringUtils.isEmpty(getSignatureBean().getUploaddomain())) {
            UploadClient.setUploadDomain(getSignatureBean().getUploaddomain());
        } else {
            UploadClient.setUploadDomain("https://upload.example");
        }

        // configure net
        NetConfig netConfig = new NetConfig();
        // These fixed values are set on every call and replace any earlier network config.
        netConfig.setMaxRetry(3);
        netConfig.setReadTimeout(60000);
        netConfig.setThreadCount(2);
        netConfig.setConnectTimeout(30000);
        UploadClient.setNetConfig(netConfig);

        // configure params
        UploadParams uploadParams = new UploadParams();
        uploadParams.filePath = filePath;

        // The MIME type is chosen by substring and not by suffix, so "clip.mp4.tmp" still gets
        // video/mp4, and a name with neither substring, such as "cover.jpg", gets image/jpeg.
        if (filePath.contains(".mp4"))
            uploadParams.mimeType = "video/mp4";
        else if (filePath.contains(".aac"))
            uploadParams.mimeType = "audio/aac";
        else
            uploadParams.mimeType = "image/jpeg";

        UploadClient.setUploadParams(uploadParams);
    }

    private void clearSliceCache(String fileName) {
        // The cache key joins the file name and the token's scope, e.g. "a.mp4" with scope "s"
        // gives "a.mp4:s"; when the scope cannot be read the key is "a.mp4:".
        String fileHash = fileName + ":" + parseScope(token);

        SliceCacheEntry cacheEntry = SliceCache.getInstance().find(fileHash);
        LogFacade.error("WSUploadVideoManager", "sliceCache  " + cacheEntry + "  fileHash  " + fileHash);

        SliceCache.getInstance().remove(cacheEntry);
    }

    /**
     * The token must split on ':' into exactly three parts; the third is Base64-decoded and parsed
     * as JSON, and its "scope" value is returned, with "" for a wrong segment count, a parse
     * failure or a missing field.
     */
    private static String parseScope(String uploadToken) {
        String[] seg = uploadToken.split(":");
        if (seg.length != 3)
            return "";

        String payload = Base64Utils.decode(seg[2]);
        try {
            JSONObject json = new JSONObject(payload);
            return json.optString("scope", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void uploadCover() {
        String filePath = coverPath;
        LogFacade.info("WSUploadVideoManager", "test slice path " + filePath);
        File coverFile = new File(filePath);
        LogFacade.info("WSUploadVideoManager", "file exists " + coverFile.exists() + " can read " + coverFile.canRead());

        // The upload is configured with uploadKey, not coverPath, so the MIME type follows that
        // name.
        configureUpload(uploadKey);

        UploadClient.uploadFile(context, token, coverFile, null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String coverHash = response.optString("hash");
                // A hash differing from the server's "hash" field fails the cover stage with code
                // 1010 and an empty coverUrl.
                String checksumHash = FileHashUtils.computeHash(coverFile);
                LogFacade.trace("WSUploadVideoManager", "responseCoverJSON : "
                    + response.toString() + " fileHash: " + checksumHash);

                // check hash
                if (!TextUtils.equals(checksumHash, coverHash)) {
                    final HashSet<String> errorMessage = new HashSet<String>();
                    final int retCode = -1;
                    errorMessage.add(String.format("[%s] %s", retCode, "err cover hash verification"));
                    // The result still holds the video fields set in onData; the cover stage
                    // overwrites serverId, retCode and the id fields, and keeps videoUrl.
                    getResult(VideoUploadManager.this).serverId = getSignatureBean().getServiceid();
                    getResult(VideoUploadManager.this).coverUrl = "";
                    getResult(VideoUploadManager.this).retCode = 1010;
                    // videoId prefers bizId, then extraInfo; when both are empty it keeps the
                    // video hash stored by onData.
                    if (!TextUtils.isEmpty(getBizId(VideoUploadManager.this))) {
                        getResult(VideoUploadManager.this).videoId = getBizId(VideoUploadManager.this);
                    } else if (!TextUtils.isEmpty(getExtraInfo(VideoUploadManager.this))) {
                        getResult(VideoUploadManager.this).videoId = "" + getExtraInfo(VideoUploadManager.this);
                    }
                    getResult(VideoUploadManager.this).vid = getBizId(VideoUploadManager.this);
                    getResult(VideoUploadManager.this).mid = getTimestamp(VideoUploadManager.this);
                    getResult(VideoUploadManager.this).smid = getExtraInfo(VideoUploadManager.this);
                    getResult(VideoUploadManager.this).descMsg = errorMessage.toString();
                    if (getCallback(VideoUploadManager.this) != null) {
                        getCallback(VideoUploadManager.this).onPublishResult(getResult(VideoUploadManager.this));
                        // The callback is cleared after one delivery, so this instance reports no
                        // further results until setCallback is called again.
                        replaceCallback(VideoUploadManager.this, null);
                    }
                    return;
                }

                getResult(VideoUploadManager.this).serverId = getSignatureBean().getServiceid();
                // For example, domain "D" with uploadKey "c.jpg" gives "D/c.jpg".
                getResult(VideoUploadManager.this).coverUrl = getDomain(VideoUploadManager.this) + "/" + getUploadKey(VideoUploadManager.this);
                getResult(VideoUploadManager.this).retCode = 0;
                if (!TextUtils.isEmpty(getBizId(VideoUploadManager.this))) {
                    getResult(VideoUploadManager.this).videoId = getBizId(VideoUploadManager.this);
                } else if (!TextUtils.isEmpty(getExtraInfo(VideoUploadManager.this))) {
                    getResult(VideoUploadManager.this).videoId = "" + getExtraInfo(VideoUploadManager.this);
                }
                getResult(VideoUploadManager.this).vid = getBizId(VideoUploadManager.this);
                getResult(VideoUploadManager.this).mid = getTimestamp(VideoUploadManager.this);

                if (getCallback(VideoUploadManager.this) != null) {
                    getCallback(VideoUploadManager.this).onPublishResult(getResult(VideoUploadManager.this));
                    replaceCallback(VideoUploadManager.this, null);
                }
            }

            @Override
            public void onError(RequestError error) {
                getResult(VideoUploadManager.this).serverId = getSignatureBean().getServiceid();
                getResult(VideoUploadManager.this).coverUrl = "";
                // A failed cover request reports code 1004 with the request error's message.
                getResult(VideoUploadManager.this).retCode = 1004;
                getResult(VideoUploadManager.this).descMsg = error.getMessage();
                if (!TextUtils.isEmpty(getBizId(VideoUploadManager.this))) {
                    getResult(VideoUploadManager.this).videoId = getBizId(VideoUploadManager.this);
                } else if (!TextUtils.isEmpty(getExtraInfo(VideoUploadManager.this))) {
                    getResult(VideoUploadManager.this).videoId = "" + getExtraInfo(VideoUploadManager.this);
                }
                getResult(VideoUploadManager.this).vid = getBizId(VideoUploadManager.this);
                getResult(VideoUploadManager.this).mid = getTimestamp(VideoUploadManager.this);
                getResult(VideoUploadManager.this).smid = getExtraInfo(VideoUploadManager.this);
                if (getCallback(VideoUploadManager.this) != null) {
                    getCallback(VideoUploadManager.this).onPublishResult(getResult(VideoUploadManager.this));
                    replaceCallback(VideoUploadManager.this, null);
                }
            }

            @Override
            public void onProgress(UploadProgressInfo task, long currentSize, long totalSize) {
                LogFacade.trace("WSUploadVideoManager", "cover uploaded: " + currentSize + ", mCoverFileSize: " + totalSize + ", videoandcover size: " + (getVideoFileSize(VideoUploadManager.this) + getCoverFileSize(VideoUploadManager.this)) + "\r\n");

                if (getCallback(VideoUploadManager.this) != null) {
                    // Cover progress is added to the finished video size: with a video of 1000, a
                    // cover of 200 and 50 cover bytes sent, this reports 1050 of 1200.
                    getCallback(VideoUploadManager.this).onPublicProgress(currentSize + getVideoFileSize(VideoUploadManager.this), getVideoFileSize(VideoUploadManager.this) + getCoverFileSize(VideoUploadManager.this));
                }
            }
        });
    }

    /**
     * Picks videoPath over sourcePath, then validates in order: token (1012), path (1013), that
     * the video is a file that exists (1014), and that the cover exists (1016). After that it
     * starts the asynchronous upload and returns 0.
     */
    private int publishVideo() {
        String filePath = "";
        File file = null;
        if (!TextUtils.isEmpty(videoPath)) {
            filePath = videoPath;
        } else if (!TextUtils.isEmpty(sourcePath)) {
            filePath = sourcePath;
        }
        boolean exists = false;
        LogFacade.info("WSUploadVideoManager", "test slice path " + filePath);

        if (TextUtils.isEmpty(token)) {
            LogFacade.debug("WSUploadVideoManager", "publishVideo invalid UGCSignature");
            return 1012; // invalid signature
        }

        if (TextUtils.isEmpty(filePath)) {
            LogFacade.debug("WSUploadVideoManager", "publishVideo invalid filePath");
            return 1013; // invalid file path
        }
        String fileName = "";
        try {
            file = new File(filePath);
            fileName = file.getName();
            // The slice cache entry for this file name and scope is removed before each upload
            // starts.
            clearSliceCache(fileName);
            LogFacade.info("WSUploadVideoManager", "file exists " + file.exists() + " can read " + file.canRead() + " fileName: " + fileName);
            // exists stays false if anything in the try block throws, and the method then returns
            // 1014.
            exists = file.isFile() && file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // check whether file exists
        if (!exists) {
            return 1014;
        }

        // check whether cover file exists
        if (!TextUtils.isEmpty(coverPath)) {
            File coverFile = new File(coverPath);
            if (!coverFile.exists()) {
                return 1016;
            }
        }

        String uploadName = "";
        UploadParams uploadParams = new UploadParams();

        // primaryPath wins over fallbackPath; when both are empty, configureUpload is not called
        // and the upload name stays "", which gives image/jpeg below.
        if (!TextUtils.isEmpty(primaryPath)) {
            configureUpload(primaryPath);
            uploadName = primaryPath;
        } else if (!TextUtils.isEmpty(fallbackPath)) {

            configureUpload(fallbackPath);
            uploadName = fallbackPath;
        }

        uploadParams.filePath = uploadName;

        if (uploadName.contains(".mp4"))
            uploadParams.mimeType = "video/mp4";
        else if (uploadName.contains(".aac"))
            uploadParams.mimeType = "audio/aac";
        else
            uploadParams.mimeType = "image/jpeg";

        // A final copy is needed so the anonymous listener can hash the same file.
        final File videoFile = file;
        UploadClient.uploadVideo(fileName, context, token, file, null, new ResponseListener() {

            @Override
            public void onData(JSONObject response) {
                String key = response.optString("key");
                String hash = response.optString("hash");
                // A mismatch with the server's "hash" fails the video stage with code 1009, and
                // the cover is not uploaded.
                String checksumHash = FileHashUtils.computeHash(videoFile);
                LogFacade.trace("WSUploadVideoManager", "responseJSON : " + response.toString() + " fileHash: " + checksumHash);
                // check hash
                if (!TextUtils.equals(checksumHash, hash)) {
                    final HashSet<String> errorMessage = new HashSet<String>();
                    final int retCode = -1;
                    errorMessage.add(String.format("[%s] %s", retCode, "err video hash verification"));
                    getResult(VideoUploadManager.this).serverId = getSignatureBean().getServiceid();
                    getResult(VideoUploadManager.this).videoUrl = "";
                    getResult(VideoUploadManager.this).retCode = 1009;
                    getResult(VideoUploadManager.this).descMsg = errorMessage.toString();
                    getResult(VideoUploadManager.this).videoSize = getVideoFileSize(VideoUploadManager.this);
                    if (!TextUtils.isEmpty(getBizId(VideoUploadManager.this))) {
                        getResult(VideoUploadManager.this).videoId = getBizId(VideoUploadManager.this);
                    } else if (!TextUtils.isEmpty(getExtraInfo(VideoUploadManager.this))) {
                        getResult(VideoUploadManager.this).videoId = "" + getExtraInfo(VideoUploadManager.this);
                    }
                    getResult(VideoUploadManager.this).vid = getBizId(VideoUploadManager.this);
                    getResult(VideoUploadManager.this).mid = getTimestamp(VideoUploadManager.this);
                    getResult(VideoUploadManager.this).smid = getExtraInfo(VideoUploadManager.this);
                    if (getCallback(VideoUploadManager.this) != null) {
                        getCallback(VideoUploadManager.this).onPublishResult(getResult(VideoUploadManager.this));
                        replaceCallback(VideoUploadManager.this, null);
                    }
                    return;
                }

                getResult(VideoUploadManager.this).serverId = getSignatureBean().getServiceid();
                // On success videoId is the server hash, unlike the failure paths, which use bizId
                // or extraInfo.
                getResult(VideoUploadManager.this).videoUrl = getDomain(VideoUploadManager.this) + "/" + key;
                getResult(VideoUploadManager.this).retCode = 0;
                getResult(VideoUploadManager.this).videoId = hash;
                getResult(VideoUploadManager.this).videoSize = getVideoFileSize(VideoUploadManager.this);
                getResult(VideoUploadManager.this).vid = getBizId(VideoUploadManager.this);
                getResult(VideoUploadManager.this).mid = getTimestamp(VideoUploadManager.this);
                getResult(VideoUploadManager.this).smid = getExtraInfo(VideoUploadManager.this);

                //没有封面就不上传了，直接结束
                if (StringUtils.isEmpty(getCoverPath(VideoUploadManager.this))) {
                    if (getCallback(VideoUploadManager.this) != null) {
                        getCallback(VideoUploadManager.this).onPublishResult(getResult(VideoUploadManager.this));
                        replaceCallback(VideoUploadManager.this, null);
                    }
                    return;
                }
                // continue upload cover, when cover uploaded,
                // notify result to calling app
                startCoverUpload(VideoUploadManager.this);
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
                // The reported total is stored as the video size, so later cover progress can
                // start from it.
                setVideoFileSize(VideoUploadManager.this, totalSize);
                LogFacade.trace("WSUploadVideoManager", "uploaded: " + currentSize + ", mVideoFileSize: " + totalSize
                    + ", videoandcover size: " + (getVideoFileSize(VideoUploadManager.this) + getCoverFileSize(VideoUploadManager.this))
                    + "\r\n");

                if (getCallback(VideoUploadManager.this) != null) {
                    // While the video uploads, its bytes are measured against video plus cover,
                    // e.g. 500 sent of a 1000 video with a 200 cover gives 500 of 1200.
                    getCallback(VideoUploadManager.this).onPublicProgress(currentSize, getVideoFileSize(VideoUploadManager.this) + getCoverFileSize(VideoUploadManager.this));
                }
            }

            @Override
            public synchronized void onKeys(HashSet<String> errorSets) {
                LogFacade.debug("WSUploadVideoManager", "errorMessage : " + errorSets.toString());
                getResult(VideoUploadManager.this).serverId = getSignatureBean().getServiceid();
                getResult(VideoUploadManager.this).videoUrl = "";
                getResult(VideoUploadManager.this).retCode = 1003;
                getResult(VideoUploadManager.this).descMsg = errorSets.toString();
                getResult(VideoUploadManager.this).videoSize = getVideoFileSize(VideoUploadManager.this);
                if (!TextUtils.isEmpty(getBizId(VideoUploadManager.this))) {
                    getResult(VideoUploadManager.this).videoId = getBizId(VideoUploadManager.this);
                } else if (!TextUtils.isEmpty(getExtraInfo(VideoUploadManager.this))) {
                    getResult(VideoUploadManager.this).videoId = "" + getExtraInfo(VideoUploadManager.this);
                }
                getResult(VideoUploadManager.this).vid = getBizId(VideoUploadManager.this);
                getResult(VideoUploadManager.this).mid = getTimestamp(VideoUploadManager.this);
                getResult(VideoUploadManager.this).smid = getExtraInfo(VideoUploadManager.this);
                if (getCallback(VideoUploadManager.this) != null) {
                    getCallback(VideoUploadManager.this).onPublishResult(getResult(VideoUploadManager.this));
                    replaceCallback(VideoUploadManager.this, null);
                }
            }
        }, uploadParams);
        // 0 means the upload was handed to the client, not that it finished.
        return 0;
    }

    /**
     * These static accessors give the anonymous listeners access to this instance's private
     * fields.
     */
    private static PublishResult getResult(VideoUploadManager videoUploadManager) {
        return videoUploadManager.result;
    }

    private static long getVideoFileSize(VideoUploadManager videoUploadManager) {
        return videoUploadManager.videoFileSize;
    }

    private static String getUploadKey(VideoUploadManager videoUploadManager) {
        return videoUploadManager.uploadKey;
    }

    /**
     * Returns the value it assigns.
     */
    private static long setVideoFileSize(VideoUploadManager videoUploadManager, long size) {
        return videoUploadManager.videoFileSize = size;
    }

    private static String getDomain(VideoUploadManager videoUploadManager) {
        return videoUploadManager.domain;
    }

    private static String getBizId(VideoUploadManager videoUploadManager) {
        return videoUploadManager.bizId;
    }

    private static String getCoverPath(VideoUploadManager videoUploadManager) {
        return videoUploadManager.coverPath;
    }

    private static String getExtraInfo(VideoUploadManager videoUploadManager) {
        return videoUploadManager.extraInfo;
    }

    private static long getTimestamp(VideoUploadManager videoUploadManager) {
        return videoUploadManager.timestamp;
    }

    private static PublishCallback getCallback(VideoUploadManager videoUploadManager) {
        return videoUploadManager.callback;
    }

    /**
     * Returns the new callback, which is null at every call site in this class.
     */
    private static PublishCallback replaceCallback(VideoUploadManager videoUploadManager, PublishCallback replacement) {
        return videoUploadManager.callback = replacement;
    }

    /**
     * Starts the cover stage from the video listener once the video hash has been verified.
     */
    private static void startCoverUpload(VideoUploadManager videoUploadManager) {
        videoUploadManager.uploadCover();
    }

    private static long getCoverFileSize(VideoUploadManager videoUploadManager) {
        return videoUploadManager.coverFileSize;
    }

}
