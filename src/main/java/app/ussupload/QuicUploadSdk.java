package app.ussupload;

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
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import video.s3upload.FileRequestBody;

/**
 * The "shopeeuss" uploader. The start methods store what to send; release() sends the media file
 * and then the cover with an HTTP PUT to &lt;domain&gt;/&lt;name&gt;, carrying the signature's token.
 * The domain is the QUIC upload domain when the manager's config chose QUIC, else the signature's
 * upload domain (the cover's own domain and token when the signature has them). The one result
 * goes to the callback, which is then dropped.
 */
public class QuicUploadSdk extends UploadTask {
    private static final String TAG = "QuicUploadSdk";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public UploadErrors.PublishCallback callback;
    public String filePath;
    public String coverPath;
    public String fileName;
    public String coverName;
    public String vid;
    public long mid;
    public String smid;
    public boolean isAudio;
    public VideoUploadManager.UploadConfig config;
    public volatile Call call;

    public QuicUploadSdk(Context context) {
    }

    public void setCallback(UploadErrors.PublishCallback callback) {
        this.callback = callback;
    }

    @Override
    public void startUpload(SignatureBean signatureBean, String filePath, String coverPath, String videoName,
                            String coverName, String vid, VideoUploadManager.UploadConfig config) {
        this.filePath = filePath;
        this.coverPath = coverPath;
        this.fileName = videoName;
        this.coverName = coverName;
        this.vid = vid;
        this.mid = 0;
        this.smid = null;
        this.isAudio = false;
        this.config = config;
    }

    @Override
    public void startUploadWithMeta(SignatureBean signatureBean, String audioPath, String coverPath, String audioName,
                                    String coverName, long metaId, String smid, VideoUploadManager.UploadConfig config) {
        this.filePath = audioPath;
        this.coverPath = coverPath;
        this.fileName = audioName;
        this.coverName = coverName;
        this.vid = null;
        this.mid = metaId;
        this.smid = smid;
        this.isAudio = true;
        this.config = config;
    }

    /** Stops the transfer in progress, which then ends as a failure (the manager reports it as cancelled). */
    @Override
    public void pause() {
        if (callback != null) {
            callback.onPausePublish();
        }
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    @Override
    public void cancel() {
        callback = null;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    /** Starts the upload from what the last start method stored. */
    @Override
    public void release() {
        final SignatureBean signature = getSignatureBean();
        if (signature == null || TextUtils.isEmpty(signature.getToken())) {
            finish(1012, "invalid signature", null, 0);
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            finish(1013, "no file path", null, 0);
            return;
        }
        final File file = new File(filePath);
        if (!file.isFile()) {
            finish(1014, "file not exists", null, 0);
            return;
        }
        final File cover = TextUtils.isEmpty(coverPath) ? null : new File(coverPath);
        if (cover != null && !cover.isFile()) {
            finish(1016, "cover not exists", null, 0);
            return;
        }
        final String domain = config != null && config.useQuic ? config.uploadDomain : signature.getUploaddomain();
        if (TextUtils.isEmpty(domain)) {
            finish(1012, "no upload domain", null, 0);
            return;
        }
        if (callback != null) {
            callback.onStartPublish(signature.getServiceid());
        }
        final long total = file.length() + (cover != null ? cover.length() : 0);
        EXECUTOR.execute(() -> {
            Response response = put(domain, fileName, signature.getToken(), file, isAudio ? "audio/aac" : "video/mp4", 0, total);
            if (response == null || !response.isSuccessful()) {
                finish(1003, response != null ? response.message() : "request failed", response, file.length());
                return;
            }
            if (cover != null) {
                String coverDomain = TextUtils.isEmpty(signature.getCoverUploadDomain()) ? domain : signature.getCoverUploadDomain();
                String coverToken = TextUtils.isEmpty(signature.getCovertoken()) ? signature.getToken() : signature.getCovertoken();
                Response coverResponse = put(coverDomain, coverName, coverToken, cover, "image/jpeg", file.length(), total);
                if (coverResponse == null || !coverResponse.isSuccessful()) {
                    finish(1004, coverResponse != null ? coverResponse.message() : "request failed", coverResponse, file.length());
                    return;
                }
            }
            finish(0, null, response, file.length());
        });
    }

    private Response put(String domain, String name, String token, File file, String type, final long sentBefore, final long total) {
        String url = domain.endsWith("/") ? domain + name : domain + "/" + name;
        FileRequestBody body = new FileRequestBody(MediaType.parse(type), file, (read, length) -> {
            UploadErrors.PublishCallback current = callback;
            if (current != null) {
                current.onPublicProgress(sentBefore + read, total);
            }
        });
        Request request = new Request.Builder().url(url).header("Authorization", token).put(body).build();
        try {
            call = UploadNetworkWorker.getHttpClient().newCall(request);
            Response response = call.execute();
            response.close();
            return response;
        } catch (IOException e) {
            LogFacade.error(TAG, "upload failed: " + url + " " + e);
            return null;
        } finally {
            call = null;
        }
    }

    private void finish(int retCode, String descMsg, Response response, long size) {
        UploadErrors.PublishCallback current = callback;
        if (current == null) {
            return;
        }
        callback = null;
        SignatureBean signature = getSignatureBean();
        UploadErrors.PublishResult result = new UploadErrors.PublishResult();
        result.retCode = retCode;
        result.descMsg = descMsg;
        result.serverId = signature != null ? signature.getServiceid() : null;
        result.vid = vid;
        result.mid = mid;
        result.smid = smid;
        result.videoId = TextUtils.isEmpty(vid) ? smid : vid;
        result.videoSize = size;
        if (response != null) {
            result.protocol = response.protocol();
        }
        if (retCode == 0 && signature != null) {
            result.videoUrl = format(signature.getUrlFormat(), isAudio ? String.valueOf(mid) : vid, isAudio ? "aac" : "mp4");
            if (!TextUtils.isEmpty(coverPath) && config != null) {
                result.coverUrl = TextUtils.isEmpty(signature.getCoverFormat()) || config.imgId == null ? null
                        : signature.getCoverFormat().replace("{img_id}", config.imgId);
            }
        }
        current.onPublishResult(result);
    }

    private static String format(String urlFormat, String id, String extend) {
        if (TextUtils.isEmpty(urlFormat) || id == null) {
            return null;
        }
        return urlFormat.replace("{vid}", id).replace("{extend}", extend);
    }
}
