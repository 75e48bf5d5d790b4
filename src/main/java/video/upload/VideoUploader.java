/*
 * Uploads a media file through UploadClient and reports the outcome to an UploadModels listener.
 * The work is split across the overridden Uploader methods: upload only records the path, remote
 * name and signature and creates the result object, while release runs the publish by checking the
 * inherited signature, announcing the start and calling publishVideo. publishVideo validates its
 * inputs, sets the client's domains and network settings, and starts the upload with a callback
 * that turns progress, key errors and final data into listener calls. Progress goes through onFail
 * with -1 codes; failures and success both go through onSuccess, told apart by retCode.
 */
package video.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cache.SliceCache;
import cache.SliceCacheEntry;
import client.UploadClient;
import client.UploadParams;
import config.ConfigManager2;
import app.logging4.LogFacade;
import app.config2.NetConfig;
import response.ResponseListener;
import app.upload.UploadModels;
import app.upload.Uploader;
import util.Base64Utils;

import com.dalveren.sz.endpoint.endpointservice.model.Upload;
import com.dalveren.sz.picuploadsdk.bean.SignatureBean;

import java.io.File;
import java.util.HashSet;

import org.json.JSONObject;

public class VideoUploader extends Uploader {
    public SignatureBean signature3;
    public Context mContext;
    public UploadModels.UploadListener listener;
    public long fileSize;
    public UploadModels.PublishResult result;
    public String remoteName;
    public String filePath;
    public String baseUrl;
    public long totalSize = 0;

    public VideoUploader(Context context) {
        mContext = context;
        Upload upload = ConfigManager2.getInstance().getUpload();
        // Slice size falls back to 512 when there is no upload config or its slice is not
        // positive; the first argument is always 4.
        int config = upload != null && upload.slice > 0 ? upload.slice : 512;
        UploadClient.setSliceConfig(4, config);
    }

    @Override
    public void cancel() {
        // Delegates to prepareUpload, which reinitializes the client and evicts this file's slice
        // cache entry.
        prepareUpload();
    }

    @Override
    public void upload(String mediaPath, final String mediaName, SignatureBean signature, int width, boolean isVerticalMirror) {
        // Only records the inputs and a fresh result; the transfer begins when release calls
        // publishVideo.
        this.remoteName = mediaName;
        this.filePath = mediaPath;
        this.signature3 = signature;
        result = new UploadModels.PublishResult();
    }

    @Override
    public void setListener(UploadModels.UploadListener listener) {
        this.listener = listener;
    }


    @Override
    public void release() {
        // Without a prior upload call there is no result to fill, so release returns early.
        if (null == result) {
            return;
        }
        // A missing signature is reported through onSuccess with retCode 4001, and only when a
        // listener is set.
        if (getSignature() == null) {
            if (null != listener) {
                LogFacade.trace("WSUploadVideoManager", "ERR_UPLOAD_IMAGE_FAILED");
                result.retCode = 4001;
                result.imgId = remoteName;
                result.descMsg = null;
                listener.onSuccess(result);
            }
            return;
        }
        if (null != listener) {
            listener.onStartPublish(getSignature().getServiceid());
        }
        // publishVideo returns 0 once the upload is started, and the callback reports that outcome
        // later, so only validation codes 1012, 1013 or 4002 are reported here.
        int publishRes = publishVideo();

        if ((publishRes != 0) && (null != listener)) {
            result.retCode = publishRes;
            result.serverId = getSignature().getServiceid();
            result.imgId = remoteName;
            Log.e("WSUploadVideoManager", "NO_ERROR");
            result.finishTime = System.currentTimeMillis();
            result.descMsg = null;
            listener.onSuccess(result);
        }
    }


    /**
     * Parameters keyed by the remote name with a JPEG mime type, used for the video upload call
     * below.
     */
    public final UploadParams createJpegParams(String key) {
        UploadParams cfg = new UploadParams();
        cfg.key = key;
        cfg.mimeType = "image/jpeg";
        return cfg;
    }


    public final void applyUploadConfig() {
        // A non-empty upload domain in the signature selects its play domain as the base for
        // result URLs; otherwise fixed default domains are used.
        if (!TextUtils.isEmpty(getSignature().getUploaddomain())) {
            baseUrl = getSignature().getPlaydomain();
            UploadClient.setUploadDomain(getSignature().getUploaddomain());
        } else {

            baseUrl = "https://img.media.example";
            UploadClient.setUploadDomain("https://upload.storage.example");
        }
        NetConfig config= new NetConfig();
        config.setMaxRetry(3);
        config.setReadTimeout(60*1000);
        config.setThreadCount(2);
        config.setConnectTimeout(30*1000);
        UploadClient.setConfig(config);

    }

    public void prepareUpload() {
        // The client is initialized with the context before the cache is touched; the cache key
        // uses only the file's name, not its full path.
        UploadClient.init(mContext);
        File file = null;
        if (!TextUtils.isEmpty(filePath)) {
            file = new File(filePath);
        }
        if (file != null) {
            clearSliceCache(file.getName());
        }
    }

    public final int publishVideo() {

        LogFacade.info("WSUploadVideoManager", "test slice path " + filePath);
        // Checks run in order, so the code tells which failed first: empty token 1012, empty path
        // 1013, missing file 4002.
        if (TextUtils.isEmpty(getSignature().getToken())) {
            LogFacade.debug("WSUploadVideoManager", "publishVideo invalid UGCSignature");
            return 1012;
        }
        if (TextUtils.isEmpty(filePath)) {
            LogFacade.debug("WSUploadVideoManager", "publishVideo invalid filePath");
            return 1013;
        }
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // fileSize is set only for an existing regular file, so a directory keeps the previous
            // size yet still passes the existence check.
            if (file.exists() && file.isFile()) {
                fileSize = file.length();
            }
            if (!file.exists()) {
                return 4002;
            }
        }
        LogFacade.info("WSUploadVideoManager", "test slice path " + filePath);
        File file = new File(filePath);
        LogFacade.info("WSUploadVideoManager", "file exists " + file.exists() + " can read " + file.canRead());
        // Must run before uploadFile so baseUrl and the upload domain are in place when the
        // callbacks fire.
        applyUploadConfig();
        if (listener != null) {
            // Sends an initial progress of 0 out of fileSize, on the same channel later progress
            // uses.
            listener.onFail(-1, -1, 0, fileSize);
        }
        UploadClient.uploadFile(filePath, mContext, signature3.getToken(),file,null, new ResponseListener() {
            @Override
            public void onProgress(long current, long totalSize) {
                LogFacade.trace("WSUploadVideoManager", "cover uploaded: " + current + ", mCoverFileSize: " + totalSize + ", videoandcover size: "
                        + VideoUploader.this.totalSize + "\r\n");
                if (listener != null) {
                    listener.onFail(-1, -1, current, totalSize);
                }
            }

            @Override
            public void onKeys(HashSet<String> keys) {
                // Key errors count as failure: retCode 4001 with the keys as the message, or
                // "error" when none are given.
                result.serverId = getSignature().getServiceid();
                result.videoUrl = "";
                result.retCode = 4001;
                if (keys != null && !keys.isEmpty()) {
                    result.descMsg = keys.toString();
                } else {
                    result.descMsg = "error";
                }
                result.imgId = remoteName;
                result.finishTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onSuccess(result);
                    // Clearing the listener makes the first final outcome the only one reported;
                    // later progress is dropped too.
                    listener = null;
                }
            }

            @Override
            public void onData(JSONObject data) {
                result.serverId = getSignature().getServiceid();
                // The playback URL joins the base from applyUploadConfig and the remote name: base
                // B and name v.mp4 give B/v.mp4.
                result.videoUrl = baseUrl + "/" + remoteName;
                result.retCode = 0;
                result.imgId = remoteName;
                result.videoSize = fileSize;
                result.finishTime = System.currentTimeMillis();
                result.descMsg = null;
                LogFacade.trace("WSUploadVideoManager", "--- " + result.videoUrl);
                if (listener != null) {
                    listener.onSuccess(result);
                    listener = null;
                }

            }
        },createJpegParams(remoteName));
        return 0;
    }

    /**
     * Reads the "scope" field from the Base64 JSON part of a three-part token.
     */
    public static String parseScope(String signature) {
        // Exactly three colon-separated parts are required; any other count, unparsable JSON or a
        // missing field yields an empty scope.
        String[] keys = signature.split(":");
        if (keys.length != 3) {
            return "";
        }
        String json = Base64Utils.decode(keys[2]);
        String scope = "";
        try {
            scope = new JSONObject(json).optString("scope", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scope;
    }

    public final void clearSliceCache(String filePath) {
        if (null == signature3) {
            return;
        }
        // The key pairs the file name with the token's scope, so the same file under another scope
        // maps to a different cache entry.
        String key = filePath + ":" + parseScope(signature3.getToken());
        SliceCacheEntry entry = SliceCache.getInstance().find(key);
        LogFacade.error("WSUploadVideoManager", "sliceCache " + " " + entry + " " + " fileHash " + key);
        SliceCache.getInstance().evict(entry);
    }
}
