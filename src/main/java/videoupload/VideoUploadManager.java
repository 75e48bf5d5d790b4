/*
 * Wraps an app.upload5 uploader and keeps at most one cached upload signature between calls.
 * requestSignature fetches a signature and caches it on success. publishVideoWithToken first
 * installs a publish listener through uploadWithSignature, then starts the upload at once if the
 * passed or cached token is still valid, or else fetches a new signature and starts from that
 * callback. Each publish path sets the listener before startUpload, so that events from that run
 * reach the caller's UploadCallback. Once an upload has started with a signature, the cache is
 * cleared, so each cached signature is used for at most one upload.
 */
package videoupload;

import android.content.Context;
import android.os.SystemClock;

import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

import app.logging4.LogFacade;
import monitor.StatsReporter;
import app.upload5.UploadErrors;

/**
 * Wraps app.upload5.VideoUploadManager, keeps one cached signature, and routes publish events to an
 * UploadCallback.
 */
public class VideoUploadManager {
    /**
     * Created in the constructor and never reassigned here; every public method except the static
     * one goes through it.
     */
    public app.upload5.VideoUploadManager uploader = null;
    /**
     * Filled only by a successful requestSignature and set back to null after an upload starts in
     * publishVideoWithToken; it is read there as the fallback when the caller passes no signature.
     */
    public UploadSignatureInfo signatureInfo = null;

    public VideoUploadManager(Context context) {
        uploader = new app.upload5.VideoUploadManager(context);
    }

    /**
     * Static, so it acts without any instance: the flag goes straight to StatsReporter.setEnabled.
     */
    public static void setDebugMode(boolean isDebugMode) {
        StatsReporter.setEnabled(isDebugMode);
    }

    /**
     * @param bizType    业务类型
     * @param resultCallback 签名结果回调
     */
    public void requestSignature(final int bizType, final app.upload5.VideoUploadManager.PreUploadCallback resultCallback) {
        // The wrapping callback stores the signature before the caller's callback runs, so the
        // caller already sees it cached; caching still happens when resultCallback is null.
        uploader.preUploadVideo(bizType, new app.upload5.VideoUploadManager.PreUploadCallback() {
            @Override
            public void onPreUploadResult(UploadSignatureInfo info, int retCode) {
                // Only retCode 0 counts as success; on any other code, a signature cached earlier
                // stays in place.
                if (retCode == 0) setSignatureInfo(info);
                if (resultCallback != null) {
                    resultCallback.onPreUploadResult(info, retCode);
                }
            }
        });
    }

    /**
     * The token's age is SystemClock.elapsedRealtime() minus getTokenStartTime(), compared with
     * getExpire(); e.g. start 5000, expire 60000, now 70000 gives age 65000 > 60000, so false,
     * while an age exactly equal to expire still counts as valid. A null signature is always
     * invalid.
     */
    public final boolean isTokenValid(UploadSignatureInfo uploadSignatureInfo) {
        if (uploadSignatureInfo == null) {
            return false;
        }

        long timeDif = SystemClock.elapsedRealtime() - uploadSignatureInfo.getTokenStartTime();

        if (timeDif > uploadSignatureInfo.getExpire()) {
            // Both outcomes are logged through LogFacade.error, with the current time, start time
            // and expiry.
            LogFacade.error("SZUploadVideo",
                    " token 时间过期了 " + "thistime:" + SystemClock.elapsedRealtime() + " " + "TokenStartTime " + uploadSignatureInfo.getTokenStartTime() + " Expire " + uploadSignatureInfo.getExpire());
            return false;
        }
        LogFacade.error("SZUploadVideo",
                " token 时间未过期 " + "thistime:" + SystemClock.elapsedRealtime() + " " + "TokenStartTime " + uploadSignatureInfo.getTokenStartTime() + " Expire " + uploadSignatureInfo.getExpire());
        return true;
    }

    /**
     * 取消上传
     */
    public void cancelUpload() {
        // This is the one instance method that checks uploader for null before using it.
        if (uploader != null) uploader.cancelUpload();
    }

    /**
     * Only passes bizType and result on to uploader.reportPublishFailure; nothing in this method
     * starts an upload.
     */
    public void startUpload(int bizType, UploadErrors.PublishResult result) {
        uploader.reportPublishFailure(bizType, result);
    }

    /**
     * Installs a listener that reports a zero-retCode publish result straight to onSuccess, with
     * no publishResult round trip, unlike uploadWithSignature.
     */
    public final void prepareUpload(final UploadErrors.Counters uploadStatisticsDTO, final UploadCallback callback) {
        uploader.setPublishListener(new UploadErrors.PublishCallback() {
            @Override
            public void onStatusChanged(int status) {
                // Status changes reach the caller only as onError, with the status value as the
                // code.
                if (callback != null) {
                    callback.onError(status);
                }
            }

            @Override
            public void onPublishResult(UploadErrors.PublishResult result) {
                int retCode = result.retCode;
                if (retCode == 0) {
                    if (callback != null) {
                        // Nested inside the callback check, so the counters are copied only when
                        // someone will receive the result; a null uploadStatisticsDTO leaves the
                        // result as the uploader built it.
                        if (uploadStatisticsDTO != null) {
                            // Six counter fields overwrite six result fields one-for-one, in
                            // exactly the pairing written here.
                            result.videoWidth = uploadStatisticsDTO.uploaded;
                            result.videoHeight = uploadStatisticsDTO.total;
                            result.duration = uploadStatisticsDTO.speed;
                            result.fps = uploadStatisticsDTO.retries;
                            result.videoBitrate = uploadStatisticsDTO.status;
                            result.audioBitrate = uploadStatisticsDTO.errorCode;
                        }
                        callback.onSuccess(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(retCode);
                    }
                }
            }

            @Override
            public void onPublishError(UploadErrors.PublishResult publishResult) {

            }

            @Override
            public void onPublicProgress(long uploaded, long total) {
                if (callback != null) {
                    callback.onPublicProgress(uploaded, total);
                }
            }

            @Override
            public void onPausePublish() {

            }

            @Override
            public void onStartPublish(String fileId) {

            }
        });
    }

    /**
     * After a zero retCode, the result goes through a second step, getUploader().publishResult,
     * and onSuccess fires only when that step reports errorCode 0; a nonzero code from either step
     * goes to onError.
     */
    public final void uploadWithSignature(final int bizType, final UploadErrors.Counters uploadStatisticsDTO,UploadSignatureInfo signatureInfo,final UploadCallback callback) {
        uploader.setPublishListener(new UploadErrors.PublishCallback() {

            @Override
            public void onPublishResult(UploadErrors.PublishResult result) {
                int retCode = result.retCode;
                if (retCode == 0) {
                    // Unlike prepareUpload, the counters are copied even when callback is null,
                    // because the result still goes on to publishResult.
                    if (uploadStatisticsDTO != null) {
                        result.videoWidth = uploadStatisticsDTO.uploaded;
                        result.videoHeight = uploadStatisticsDTO.total;
                        result.duration = uploadStatisticsDTO.speed;
                        result.fps = uploadStatisticsDTO.retries;
                        result.videoBitrate = uploadStatisticsDTO.status;
                        result.audioBitrate = uploadStatisticsDTO.errorCode;
                    }
                    getUploader().publishResult(bizType, result,
                            new app.upload5.VideoUploadManager.UploadResultCallback() {
                                @Override
                                public void onUploadResult(int errorCode, String vid, int info) {
                                    if (callback != null) {
                                        if (errorCode == 0) {
                                            // The vid from publishResult is written into the same
                                            // result object before onSuccess, so the caller
                                            // receives it there.
                                            result.vid = vid;
                                            callback.onSuccess(result);

                                        } else {
                                            callback.onError(errorCode);
                                        }
                                    }
                                }
                            });
                } else {
                    if (callback != null) {
                        callback.onError(retCode);
                    }
                }
            }

            @Override
            public void onPublishError(UploadErrors.PublishResult publishResult) {

            }

            @Override
            public void onPublicProgress(long uploaded, long total) {
                if (callback != null) {
                    callback.onPublicProgress(uploaded, total);
                }
            }

            @Override
            public void onPausePublish() {

            }

            @Override
            public void onStartPublish(String fileId) {

            }

            @Override
            public void onStatusChanged(int i) {
                // As in prepareUpload, any status change is reported as an error code.
                if (callback != null)
                    callback.onError(i);
            }
        });
    }

    /**
     * Order matters: the listener is installed before startUpload so that no event from this run
     * is lost. The signature is used as given, with no validity check and no fallback to the
     * cache.
     */
    public void publishVideo(int bizType, String videoPath, String coverPath, UploadErrors.Counters uploadStatisticsDTO, UploadSignatureInfo signatureInfo, final UploadCallback callback) {
        prepareUpload(uploadStatisticsDTO, callback);
        uploader.setBizType(bizType);
        uploader.initUploadParams(videoPath, coverPath, signatureInfo);
        uploader.startUpload();
    }

    public void publishVideoWithToken(final int bizType, final String videoPath, final UploadErrors.Counters uploadStatisticsDTO, final String coverPath, final UploadSignatureInfo uploadSignatureInfo, final UploadCallback callback) {
        UploadSignatureInfo signatureInfo = uploadSignatureInfo;
        // Falls back to the signature cached by an earlier requestSignature, which may itself be
        // null.
        if (uploadSignatureInfo == null) {
            signatureInfo = this.signatureInfo;
        }
        // The listener is installed before either branch below starts the upload, including the
        // asynchronous one.
        uploadWithSignature( bizType, uploadStatisticsDTO, signatureInfo,callback);
        uploader.setBizType(bizType);
        // A valid token starts the upload at once; the cache is then cleared even when the
        // signature came from the caller rather than from the cache.
        if (isTokenValid(signatureInfo)) {
            uploader.initUploadParams(videoPath, coverPath, signatureInfo);
            uploader.startUpload();
            this.signatureInfo = null;
        } else {
            // An invalid or null token triggers a fresh request: requestSignature caches the new
            // signature, and this callback starts the upload and clears the cache again. On
            // failure no upload starts, and the caller gets onError with retCode.
            requestSignature(bizType, new app.upload5.VideoUploadManager.PreUploadCallback() {
                @Override
                public void onPreUploadResult(UploadSignatureInfo uploadSignatureInfo, int retCode) {
                    if (retCode == 0) {
                        getUploader().initUploadParams(videoPath, coverPath, uploadSignatureInfo);
                        getUploader().startUpload();
                        VideoUploadManager.this.setSignatureInfo(null);
                    } else {
                        if (callback != null) {
                            callback.onError(retCode);
                        }
                    }
                }
            });
        }
    }

    private void setSignatureInfo(UploadSignatureInfo signatureInfo) {
        this.signatureInfo = signatureInfo;
    }

    private app.upload5.VideoUploadManager getUploader() {
        return uploader;
    }

    /*
     * 上传回调
     * */
    public interface UploadCallback {
        /**
         * Receives listener status values, upload retCodes and publishResult error codes alike,
         * with nothing marking which kind a value is.
         */
        void onError(int retCode);

        /**
         * Gets the uploader's result, with the counter fields copied in whenever counters were
         * given, plus the vid when it came through uploadWithSignature.
         */
        void onSuccess(UploadErrors.PublishResult uploadSuccessInfo);

        /**
         * Called with the uploader's progress values unchanged.
         */
        void onPublicProgress(long uploaded, long total);
    }
}
