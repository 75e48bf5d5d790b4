/*
 * Runs a media upload against a list of storage services returned by a pre-upload request, moving
 * to the next service when one fails and recording statistics at each stage. A caller first runs
 * preUploadByType or preUploadVideo, which creates the reporter and requests signature info,
 * retrying once. It then hands that info to initUploadParams and starts the upload with
 * startUpload, uploadVideo or uploadAudio. Every task built by the factory reports back through
 * sdkListener, which fills stats, sends the outcome to the backend via publishResult and
 * uploadPublishData, and on failure calls switchToNextSdk to restart on the next service.
 * uploadVideo, uploadAudio, requestPreUpload and sdkListener read reporter without creating it, so
 * initReporter must have run before them.
 */
package app.upload5;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.sz.endpoint.endpointservice.model.MMSUpload;
import com.dalveren.sz.endpoint.endpointservice.model.VodUpload;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;

import app.endpoint.EndpointManager;
import imageupload.ImageGrayUploader;
import app.logging4.LogConfig2;
import app.logging4.LogFacade;
import monitor.StatsReporter;
import monitor.StatsStore;
import app.ussupload.QuicUploadSdk;
import video.s3upload.AwsVideoUploader;
import app.upload5.UploadErrors.PublishCallback;
import app.upload5.UploadErrors.PublishResult;
import app.util2.CipherUtils;
import app.util2.HashUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Protocol;

/**
 * All upload state lives in mutable instance fields, so one instance tracks a single upload at a
 * time: sdkIndex, uploadSdk, quicConfig and the three status flags are read and written by both
 * the caller-facing methods and the task callbacks.
 */
public class VideoUploadManager {

    private static final String TAG = "UploadVideoSDKManager";
    public Context context;

    /**
     * Passed to every startUpload call; checkUseQuic rewrites useQuic and uploadDomain whenever a
     * task is created, and the upload methods copy imgId in before each attempt.
     */
    public UploadConfig quicConfig;

    public String videoPath;
    public String audioPath;
    public String coverPath;
    public UploadSignatureInfo uploadSignatureInfo;
    public List<SignatureBean> signatureList;

    /**
     * Index into signatureList of the service now in use; it stays -1 until initSdkIfNeeded sets
     * it to 0, and it is also written into several stats slots.
     */
    public int sdkIndex = -1;
    public int bizType = -1;
    public UploadTask uploadSdk;
    public PublishCallback publishListener;
    /**
     * Cleared by cancelUpload and by a 1014 result so that onPublishResult will not fail over;
     * uploadVideo and uploadAudio set it back to true for every attempt.
     */
    public boolean canSwitchSdk = true;
    public StatsReporter reporter;

    /**
     * Set in onStartPublish, so each cost time measures from the most recent task start, not from
     * the first service tried.
     */
    public long startTime;
    /**
     * Set in publishResult and read when the backend report answers, giving the report round-trip
     * time.
     */
    public long publishStartTime;
    public boolean isCancelled = false;

    /**
     * Keeps publishListener from receiving more than one success for the same attempt.
     */
    public boolean publishSucceeded = false;

    /**
     * Counts pre-upload requests for the current preUploadByType call; with the limit of 2 in
     * requestPreUpload, at most two requests are made.
     */
    public int preUploadRetryCount = 0;
    /**
     * Retry budget for resending a success report in uploadPublishData; publishResult resets it to
     * 0 on each success.
     */
    public int retryCount = 0;

    /**
     * The listener handed to every UploadTask by the factory; it relays task events to
     * publishListener and turns them into stats and backend reports.
     */
    public PublishCallback sdkListener = new PublishCallback() {
        @Override
        public void onStatusChanged(int notice) {
            // Besides forwarding the status, this builds a PublishResult from the current service
            // and signature info and reports it to the backend, the same way a finished upload is
            // reported.
            LogFacade.debug(TAG, "onPublishFailure  publishCode:" + notice);
            if (publishListener != null) {
                publishListener.onStatusChanged(notice);
            }
            // Any exception while building or reporting the result is printed and swallowed, so
            // the log flush at the end still runs.
            try {
                PublishResult publishResult = new PublishResult();
                publishResult.retCode = notice;
                publishResult.serverId = uploadSdk.getSignatureBean().getServiceid();
                publishResult.vid = uploadSignatureInfo.getVid();
                publishResult.mid = uploadSignatureInfo.getMid();
                publishResult.smid = uploadSignatureInfo.getSmid();

                // A cancelled upload is always reported as 1017, whatever status the task gave;
                // uploadPublishData sends the exit report for that code.
                if (isCancelled) {
                    publishResult.retCode = 1017;
                }
                publishResult(bizType, publishResult, null);
                reporter.getStats().putString(15, publishResult.videoId);
                long costTime = SystemClock.elapsedRealtime() - startTime;
                reporter.getStats().putInt(15, publishResult.retCode);
                reporter.getStats().putInt(17, publishResult.retCode);
                reporter.getStats().putInt(18, publishResult.sdkCode);
                reporter.getStats().putString(27, UploadErrors.getErrorName(notice));
                reporter.getStats().putString(28, protocolName(quicConfig.useQuic));
                reporter.getStats().putString(29, protocolName(quicConfig.useQuic));
                reporter.getStats().putLong(19, costTime);
                reporter.getStats().putLong(20, publishResult.videoSize);
                // Slot 26 records which id was used: 1 for a non-empty vid, 2 for a non-zero mid;
                // with neither, slots 14 and 26 are left as they were.
                if (!TextUtils.isEmpty(publishResult.vid)) {
                    reporter.getStats().putString(14, publishResult.vid);
                    reporter.getStats().putInt(26, 1);
                } else if (publishResult.mid != 0) {
                    reporter.getStats().putString(14, publishResult.mid + "");
                    reporter.getStats().putInt(26, 2);
                }

                try {
                    // For an AWS uploader the domain is the scheme plus host of the service token,
                    // where any "https" in the token picks the https prefix; other uploaders
                    // report the QUIC domain when QUIC is on, or else the service's upload domain.
                    if (sdkIndex < uploadSignatureInfo.getServices().size()) {
                        if (uploadSdk instanceof AwsVideoUploader) {
                            String uploadUrl = uploadSignatureInfo.getServices().get(sdkIndex).getToken();
                            if (!TextUtils.isEmpty(uploadUrl)) {
                                String httpPrefix = "http://";
                                if (uploadUrl.indexOf("https") > -1) {
                                    httpPrefix = "https://";
                                }
                                URI uri = new URI(uploadUrl);
                                reporter.getStats().putString(22, httpPrefix + uri.getHost());
                            }
                        } else {
                            String uploadDomain = quicConfig.useQuic ? quicConfig.uploadDomain : uploadSignatureInfo.getServices().get(sdkIndex).getUploaddomain();
                            reporter.getStats().putString(22, uploadDomain);
                        }
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                // Cancelled uploads go out as the launch report and all others as the first
                // report, so the two can be told apart.
                if (isCancelled) {
                    reporter.sendLaunchReport();
                } else {
                    reporter.sendFirstReport();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Flushed after every status change, even when building the report threw.
            LogConfig2.getInstance().flush(false);
        }

        @Override
        public void onPublishResult(PublishResult publishResult) {
            // Central completion handler for a task: it records stats, reports to the backend, and
            // on failure decides between failing over and giving the final result to the listener.
            LogFacade.error(TAG, "onPublishComplete "
                    + "\nretCode:" + publishResult.retCode
                    + "\nserverId:" + publishResult.serverId
                    + "\ndescMsg:" + publishResult.descMsg
                    + "\nvideoURL:" + publishResult.videoUrl
                    + "\ncoverURL:" + publishResult.coverUrl
                    + "\nvideoId:" + publishResult.videoId
                    + "\nvid:" + publishResult.vid
                    + "\nprotocol:" + publishResult.protocol
                    + "\nmid:" + publishResult.mid
            );
            // Ids are taken from the pre-upload signature info when it is present, replacing
            // whatever the task put in, so reports use the ids the backend issued.
            if (uploadSignatureInfo != null) {
                publishResult.vid = uploadSignatureInfo.getVid();
                publishResult.mid = uploadSignatureInfo.getMid();
            }

            reporter.getStats().putString(15, publishResult.videoId);
            long costTime = SystemClock.elapsedRealtime() - startTime;
            reporter.getStats().putInt(15, publishResult.retCode);
            reporter.getStats().putInt(17, publishResult.retCode);
            reporter.getStats().putInt(18, publishResult.sdkCode);
            reporter.getStats().putString(27, publishResult.descMsg != null ? publishResult.descMsg : "");
            reporter.getStats().putString(28, protocolName(quicConfig.useQuic));
            // Slot 28 holds the configured protocol and slot 29 the one the task actually used:
            // QUIC if the task says so, or the config flag when the task gives no protocol; for
            // example a task reporting HTTP/2 with useQuic true gives "quic" then "http".
            boolean useQuic = (publishResult.protocol == Protocol.QUIC) ||
                    (publishResult.protocol == null && quicConfig.useQuic);
            reporter.getStats().putString(29, protocolName(useQuic));
            reporter.getStats().putLong(19, costTime);
            reporter.getStats().putInt(25, bizType);

            // The size of the local file replaces the task's value only when the path names an
            // existing regular file.
            File videoFile = new File(videoPath);
            if (videoFile.exists() && videoFile.isFile()) {
                publishResult.videoSize = videoFile.length();
            }
            reporter.getStats().putLong(20, publishResult.videoSize);
            if (!TextUtils.isEmpty(publishResult.vid)) {
                reporter.getStats().putString(14, publishResult.vid);
                reporter.getStats().putInt(26, 1);
            } else if (publishResult.mid != 0) {
                reporter.getStats().putString(14, publishResult.mid + "");
                reporter.getStats().putInt(26, 2);
            }
            try {
                if (sdkIndex < uploadSignatureInfo.getServices().size()) {
                    if (uploadSdk instanceof AwsVideoUploader) {
                        String uploadUrl = uploadSignatureInfo.getServices().get(sdkIndex).getToken();
                        if (!TextUtils.isEmpty(uploadUrl)) {
                            String httpPrefix = "http://";
                            if (uploadUrl.indexOf("https") > -1) {
                                httpPrefix = "https://";
                            }
                            URI uri = new URI(uploadUrl);
                            reporter.getStats().putString(22, httpPrefix + uri.getHost());
                        }
                    } else {
                        String uploadDomain = quicConfig.useQuic ? quicConfig.uploadDomain : uploadSignatureInfo.getServices().get(sdkIndex).getUploaddomain();
                        reporter.getStats().putString(22, uploadDomain);
                    }
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            if (isCancelled) {
                reporter.sendLaunchReport();
            } else {
                reporter.sendFirstReport();
            }
            // As the log message says, code 1014 means the file does not exist, so another service
            // cannot help and failover is turned off for this attempt.
            if (publishResult.retCode == 1014) {
                LogFacade.error(TAG, "  文件不存在，不用切换到下一个sdk ");
                canSwitchSdk = false;
            }
            // On success the elapsed time becomes uploadTime, and publishSucceeded makes sure the
            // listener hears about success only once even if the task reports it again.
            if (publishResult.retCode == 0) {
                publishResult.uploadTime = costTime;
                if (publishListener != null && !publishSucceeded) {
                    publishListener.onPublishResult(publishResult);
                }
                publishSucceeded = true;
                // When the signature info sets image_gray and a cover exists, the cover is also
                // sent by ImageGrayUploader on a new single-thread executor; shutdown right after
                // submit still lets that queued task run, and then the thread ends.
                if (uploadSignatureInfo != null && uploadSignatureInfo.image_gray && !TextUtils.isEmpty(coverPath)) {
                    ExecutorService grayExecutor = Executors.newSingleThreadExecutor();
                    grayExecutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            new ImageGrayUploader(context, bizType)
                                    .publishImages(bizType, new String[]{coverPath}, null, null);
                        }
                    });
                    grayExecutor.shutdown();
                }
            } else {
                // Failure path: the failure is reported to the backend, then switchToNextSdk tries
                // to start the next service itself; if that worked the listener only gets
                // onPublishError, otherwise this result goes out as the final one.
                publishResult.uploadTime = 0;
                if (isCancelled) {
                    publishResult.retCode = 1017;
                }
                publishResult(bizType, publishResult, null);
                boolean uploadOne = false;
                if (canSwitchSdk) {
                    uploadOne = switchToNextSdk();
                }
                if (uploadOne) {
                    if (publishListener != null) {
                        publishListener.onPublishError(publishResult);
                    }
                } else {
                    if (publishListener != null) {
                        publishListener.onPublishResult(publishResult);
                    }
                }
            }
            LogConfig2.getInstance().flush(false);
        }

        @Override
        public void onPublishError(PublishResult publishResult) {
            if (publishListener != null) {
                publishListener.onPublishError(publishResult);
            }
            LogFacade.error(TAG, "onPublicFailureCloud serviceid:" + publishResult.serverId);
        }

        @Override
        public void onPausePublish() {
            if (publishListener != null) {
                publishListener.onPausePublish();
            }
        }

        @Override
        public void onPublicProgress(long uploadSize, long totalSize) {
            if (publishListener != null) {
                publishListener.onPublicProgress(uploadSize, totalSize);
            }
            // The check avoids dividing by zero; for example 512 of 2048 bytes logs 25%.
            if (totalSize > 0) {
                LogFacade.error(TAG, "onPublicProgress:uploadBytes:" + uploadSize + " totalBytes: " + totalSize + "  progress:" + uploadSize * 100 / totalSize + "%");
            }
        }

        @Override
        public void onStartPublish(String serviceId) {
            if (publishListener != null) {
                publishListener.onStartPublish(serviceId);
            }
            // Set after the listener is told, and on every start, so after a switch the cost time
            // covers only the new service.
            startTime = SystemClock.elapsedRealtime();
            LogFacade.error(TAG, "onStartPublish serviceid:" + serviceId);
        }

    };

    /**
     * Returns null for an index outside the list, including the initial -1. Every created task
     * passes through checkUseQuic, so quicConfig always describes the task created last, even one
     * that is never used.
     */
    public final UploadTask createUploadSdk(List<SignatureBean> signatureList, int sdkIndex) {
        if (sdkIndex < signatureList.size() && sdkIndex > -1) {
            UploadTask uploadTask = UploadManagerFactory.createUploadManager(signatureList.get(sdkIndex), context, sdkListener);
            checkUseQuic(uploadTask);
            return uploadTask;
        }
        return null;
    }

    /**
     * The reporter is not created here; initReporter has to run before anything that reads stats.
     */
    public VideoUploadManager(Context context) {
        quicConfig = new UploadConfig();
        this.context = context;
    }

    /**
     * Reads reporter at once, so initReporter must have run (preUploadByType does this). The
     * callback records request time and service details, sends a page report, and retries once on
     * failure: a first failure makes the count 1, below 2, so the request is repeated; a second
     * failure makes it 2 and goes to the callback.
     */
    public final void requestPreUpload(@NonNull String vodName, @NonNull String reportJson, @Nullable PreUploadCallback callback) {
        final StatsStore stats = reporter.getStats();
        final long serviceRequestTime = SystemClock.elapsedRealtime();
        UploadNetworkWorker.requestPreUpload(vodName, reportJson, preUploadRetryCount, stats, (signatureInfo, retCode) -> {
            try {
                long requestCostTime = SystemClock.elapsedRealtime() - serviceRequestTime;
                stats.putLong(10, requestCostTime);
                // With retCode 0 but an empty service list, get(0) throws; the Throwable catch
                // below logs it and the retry logic still runs.
                if (retCode == 0) {
                    stats.putLong(12, signatureInfo.getServices().size());
                    stats.putString(10, !TextUtils.isEmpty(signatureInfo.getVid()) ?
                            signatureInfo.getVid() : String.valueOf(signatureInfo.getMid()));
                    stats.putString(9, signatureInfo.getServices().get(0).getServiceid());
                } else {
                    stats.putLong(12, 0);
                    stats.putString(10, null);
                    stats.putString(9, "");
                }
                reporter.sendPageReport();
            } catch (Throwable e) {
                LogFacade.error(TAG, "getPreUpload, throwable:\n" + Log.getStackTraceString(e));
            }
            // Incremented outside the try so a stats error still counts as an attempt.
            preUploadRetryCount++;
            if (retCode != 0 && preUploadRetryCount < 2) {
                requestPreUpload(vodName, reportJson, callback);
            } else if (callback != null) {
                callback.onPreUploadResult(signatureInfo, retCode);
            }
        });
    }

    public void preUploadVideo(int bizType, PreUploadCallback callback) {
        preUploadByType(bizType, "VIDEO", callback);
    }

    /**
     * initReporter runs first because requestPreUpload reads the stats at once; any running task
     * is cancelled and dropped so the next upload picks a service again from index 0.
     */
    public void preUploadByType(int bizType, @NonNull String type, @Nullable PreUploadCallback callback) {
        initReporter(bizType);
        if (uploadSdk != null) {
            uploadSdk.cancel();
            uploadSdk = null;
        }
        this.bizType = bizType;
        preUploadRetryCount = 0;
        String vodName = CipherUtils.buildVodName(bizType);
        String voiceReportJson = UploadNetworkWorker.buildVoiceReportJson(bizType, type);
        requestPreUpload(vodName, voiceReportJson, callback);
    }

    /**
     * audioPath is always reset to empty here. A null signature info keeps the previous info and
     * service list instead of clearing them.
     */
    public void initUploadParams(String videoPath, String coverPath,
                                 UploadSignatureInfo uploadSignatureInfo) {
        this.videoPath = videoPath;
        this.audioPath = "";
        this.coverPath = coverPath;
        if (uploadSignatureInfo != null) {
            this.uploadSignatureInfo = uploadSignatureInfo;
            signatureList = uploadSignatureInfo.getServices();
        }
        LogFacade.trace(TAG, "initUploadParams mVideoPath " + videoPath + " mCoverPath " + coverPath);
    }

    /**
     * A task already in place, such as one set by switchToNextSdk, is kept; only when there is
     * none does the scan restart from index 0.
     */
    public final void initSdkIfNeeded(List<SignatureBean> signatureList) {
        if (signatureList == null) {
            return;
        }
        if (uploadSdk == null) {
            sdkIndex = 0;
            selectAvailableSdk(signatureList);
        }
    }

    /**
     * The task is paused, not cancelled. canSwitchSdk is cleared first, so a failure result that
     * comes in after this point does not start another service, and isCancelled makes later
     * reports use code 1017.
     */
    public void cancelUpload() {
        canSwitchSdk = false;
        if (uploadSdk != null) {
            uploadSdk.pause();
        }
        isCancelled = true;
    }

    public final boolean uploadVideo() {
        // These flags are reset per attempt. switchToNextSdk also calls this method, so the flags
        // are reset for each service tried.
        canSwitchSdk = true;
        // These resets run again each time switchToNextSdk calls this method.
        publishSucceeded = false;
        isCancelled = false;
        initSdkIfNeeded(signatureList);
        // When no service yields a task, status 1000 goes straight to publishListener, bypassing
        // sdkListener, so no stats or backend report are produced.
        if (uploadSdk == null) {
            if (publishListener != null) {
                publishListener.onStatusChanged(1000);
            }
            return false;
        }
        String videoID;
        String videoName;
        String coverName;
        String vid;
        // Names come from the vid, e.g. vid "abc" gives "abc.ori.mp4" and "abc.ori.jpg"; without
        // one, a key is built from two clock readings joined by "_".
        if (uploadSignatureInfo != null && uploadSignatureInfo.getVid() != null) {
            videoID = vid = uploadSignatureInfo.getVid();
            videoName = vid + ".ori.mp4";
            coverName = vid + ".ori.jpg";
        } else {
            videoID = vid = "shope_" + System.currentTimeMillis() + "_" + System.currentTimeMillis();
            videoName = vid + ".ori.mp4";
            coverName = vid + ".ori.jpg";
        }
        if (uploadSignatureInfo != null) {
            quicConfig.imgId = uploadSignatureInfo.getImgId();
        }
        reporter.getStats().putString(14, videoID);
        reporter.getStats().putInt(16, sdkIndex);

        if (uploadSdk.getSignatureBean() != null) {
            reporter.getStats().putString(13, uploadSdk.getSignatureBean().getServiceid());
            // The storage protocol stat is filled only for one fixed service id and set to null
            // for all others, so a value from an earlier service does not carry over.
            if ("shopeeuss".equals(uploadSdk.getSignatureBean().getServiceid())) {
                reporter.getStats().putString(30, uploadSdk.getSignatureBean().isStorageProtocolS3() ? "s3" : "v2");
            } else {
                reporter.getStats().putString(30, null);
            }
        }
        uploadSdk.startUpload(uploadSdk.getSignatureBean(), videoPath, coverPath, videoName, coverName, vid, quicConfig);
        uploadSdk.release();
        return true;
    }

    /**
     * Same flow as uploadVideo, but files are named from the signature info's mid and the upload
     * also carries the smid.
     */
    public final boolean uploadAudio() {
        canSwitchSdk = true;
        publishSucceeded = false;
        isCancelled = false;
        initSdkIfNeeded(signatureList);
        if (uploadSdk == null) {
            if (publishListener != null) {
                publishListener.onStatusChanged(1000);
            }
            return false;
        }
        long meta_id;
        String audioName;
        String coverName;
        // A mid other than -1 names the files, e.g. mid 42 gives "42.ori.aac". Otherwise the meta
        // id is the current time and the names use a separate timestamp key, so the two need not
        // match.
        if (uploadSignatureInfo != null && uploadSignatureInfo.getMid() != -1) {
            meta_id = uploadSignatureInfo.getMid();
            audioName = meta_id + ".ori.aac";
            coverName = meta_id + ".ori.jpg";
        } else {
            meta_id = System.currentTimeMillis();
            String raw_key = "shope_" + System.currentTimeMillis() + "_" + System.currentTimeMillis();
            audioName = raw_key + ".ori.aac";
            coverName = raw_key + ".ori.jpg";
        }

        if (uploadSignatureInfo != null) {
            quicConfig.imgId = uploadSignatureInfo.getImgId();
        }
        reporter.getStats().putLong(20, meta_id);
        // Prefer the service id from the list at the current index, and fall back to the task's
        // own signature bean when the index is out of range.
        if (signatureList != null && sdkIndex < signatureList.size()) {
            reporter.getStats().putString(13, signatureList.get(sdkIndex).getServiceid());
        } else if (uploadSdk.getSignatureBean() != null){
            reporter.getStats().putString(13, uploadSdk.getSignatureBean().getServiceid());
        }
        reporter.getStats().putInt(16, sdkIndex);
        if (uploadSdk.getSignatureBean() != null) {
            if ("shopeeuss".equals(uploadSdk.getSignatureBean().getServiceid())) {
                reporter.getStats().putString(30, uploadSdk.getSignatureBean().isStorageProtocolS3() ? "s3" : "v2");
            } else {
                reporter.getStats().putString(30, null);
            }
        }
        // This reads the smid from uploadSignatureInfo, so uploadAudio needs signature info to be
        // set even though earlier lines check it for null.
        uploadSdk.startUploadWithMeta(uploadSdk.getSignatureBean(), audioPath, coverPath, audioName, coverName, meta_id, uploadSignatureInfo.getSmid(), quicConfig);
        uploadSdk.release();
        return true;
    }

    /**
     * Records ids, service and result code, then reports to the backend. For a success, the file
     * size and MD5 are worked out on a new thread before the report; a failure is reported at once
     * on the caller's thread. The retryCount parameter goes into the report JSON, while the field
     * of the same name is reset for uploadPublishData.
     */
    public void publishResult(int retryCount, PublishResult publishResult, @Nullable UploadResultCallback callback) {
        initReporter(bizType);
        reporter.getStats().putString(16, publishResult.vid);
        reporter.getStats().putLong(21, publishResult.mid);
        if (uploadSdk != null) {
            if (signatureList != null && sdkIndex < signatureList.size()) {
                reporter.getStats().putString(17, signatureList.get(sdkIndex).getServiceid());
            } else {
                reporter.getStats().putString(17, uploadSdk.getSignatureBean().getServiceid());
            }
        }
        reporter.getStats().putInt(24, sdkIndex);
        reporter.getStats().putInt(23, publishResult.retCode);
        publishStartTime = SystemClock.elapsedRealtime();

        if (publishResult.retCode == 0) {
            this.retryCount = 0;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (videoPath != null && videoPath.length() > 0) {
                        File videoFile = new File(videoPath);
                        if (videoFile.exists() && videoFile.isFile()) {
                            publishResult.videoSize = videoFile.length();
                            // The one-element array carries back whether hashing worked; on
                            // failure the string returned is appended to descMsg in place of a
                            // hash.
                            boolean[] md5Success = new boolean[1];
                            String md5 = HashUtils.md5File(videoFile, md5Success);
                            if (md5Success[0]) {
                                publishResult.videoMd5 = md5;
                            } else {
                                publishResult.descMsg = publishResult.descMsg + " md5 errMsg " + " " + md5;
                            }
                        } else {
                            LogFacade.error(TAG, "file doesn't exist or is not a file " + videoPath);
                        }
                    }
                    LogFacade.error(TAG, "回报后台 " + videoPath);
                    String reportJson = UploadNetworkWorker.buildUploadReportJson(retryCount, publishResult,
                            publishResult.serverId);
                    uploadPublishData(reportJson, publishResult, callback);
                }
            }).start();
        } else {
            String reportJson = UploadNetworkWorker.buildUploadReportJson(retryCount, publishResult,
                    publishResult.serverId);
            uploadPublishData(reportJson, publishResult, callback);
        }
    }

    /**
     * Fills a failure load report from the result's ids, or from the signature info when no result
     * is given; when a task exists, slot 26 is written again below according to where the service
     * id came from.
     */
    public void reportPublishFailure(int retryCount, PublishResult publishResult) {
        initReporter(bizType);
        if (publishResult != null) {
            if (!TextUtils.isEmpty(publishResult.vid)) {
                reporter.getStats().putString(16, publishResult.vid);
            } else {
                reporter.getStats().putString(16, publishResult.mid + "");
            }
        } else if (uploadSignatureInfo != null) {
            if (!TextUtils.isEmpty(uploadSignatureInfo.getVid())) {
                reporter.getStats().putString(16, uploadSignatureInfo.getVid());
                reporter.getStats().putInt(26, 1);
            } else {
                reporter.getStats().putString(16, uploadSignatureInfo.getMid() + "");
                reporter.getStats().putInt(26, 2);
            }
        }
        reporter.getStats().putInt(23, retryCount);
        if (uploadSdk != null && uploadSdk.getSignatureBean() != null) {
            if (signatureList != null && sdkIndex < signatureList.size()) {
                reporter.getStats().putInt(26, 1);
                reporter.getStats().putString(17, signatureList.get(sdkIndex).getServiceid());
            } else {
                reporter.getStats().putInt(26, 2);
                reporter.getStats().putString(17, uploadSdk.getSignatureBean().getServiceid());
            }
        } else {
            reporter.getStats().putString(17, "nosdk");
        }
        reporter.getStats().putInt(24, sdkIndex);
        // Publish time and slot 21 are zeroed, since this report is not preceded by a backend
        // publish request.
        reporter.getStats().putLong(22, 0);
        reporter.getStats().putInt(21, 0);

        reporter.sendLoadReport();
    }

    /**
     * Sends the report; the answer records the round-trip time since publishStartTime, the service
     * id found by the returned index (falling back to the task's bean) and the vid or mid, then
     * sends the exit report for 1017 or else the load report.
     */
    public final void uploadPublishData(String reportJson, PublishResult publishResult, @Nullable UploadResultCallback callback) {
        UploadNetworkWorker.reportUpload(reportJson, new UploadResultCallback() {
            @Override
            public void onUploadResult(int ret, String desc, int retryNum) {
                reporter.getStats().putLong(22, SystemClock.elapsedRealtime() - publishStartTime);
                if (uploadSdk != null && uploadSdk.getSignatureBean() != null) {
                    if (signatureList != null && retryNum < signatureList.size()) {
                        reporter.getStats().putString(17, signatureList.get(retryNum).getServiceid());
                    } else {
                        reporter.getStats().putString(17, uploadSdk.getSignatureBean().getServiceid());
                    }
                } else {
                    reporter.getStats().putString(17, "nosdk");
                }
                if (uploadSignatureInfo != null) {
                    if (!TextUtils.isEmpty(uploadSignatureInfo.getVid())) {
                        reporter.getStats().putString(16, uploadSignatureInfo.getVid());
                        reporter.getStats().putInt(26, 1);
                    } else {
                        reporter.getStats().putString(16, uploadSignatureInfo.getMid() + "");
                        reporter.getStats().putInt(26, 2);
                    }
                }
                if (publishResult.retCode == 1017) {
                    reporter.sendExitReport();
                } else {
                    reporter.sendLoadReport();
                }
                // Only a successful upload whose report the backend rejected is resent. Since
                // publishResult resets retryCount to 0, one failure makes it 1 and resends, and a
                // second makes it 2 and hands the outcome to the callback.
                if (publishResult.retCode == 0 && ret != 0) {
                    retryCount++;
                    if (retryCount < 2) {
                        uploadPublishData(reportJson, publishResult, callback);
                    } else {
                        if (callback != null) {
                            callback.onUploadResult(ret, desc, retryNum);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onUploadResult(ret, desc, retryNum);
                    }
                }
            }
        }, reporter.getStats(), publishResult.retCode == 0, sdkIndex);
    }

    public final String protocolName(boolean isUseQuic) {
        return isUseQuic ? "quic" : "http";
    }

    public void setPublishListener(PublishCallback publishListener) {
        this.publishListener = publishListener;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    /**
     * Video-only entry point: it times the synchronous part of uploadVideo and records 0, or 3002
     * when no service could give a task, before sending the timing report.
     */
    public void startUpload() {
        initReporter(bizType);
        long recordTime = SystemClock.elapsedRealtime();
        String raw_key = uploadSignatureInfo != null ? uploadSignatureInfo.getVid() : "";
        reporter.getStats().putString(12, raw_key);
        boolean success;
        success = uploadVideo();
        reporter.getStats().putLong(14, SystemClock.elapsedRealtime() - recordTime);
        reporter.getStats().putLong(13, success ? 0 : 3002L);
        reporter.getStats().putInt(26, 1);
        reporter.sendTimingReport();
    }

    /**
     * Scans forward from the current sdkIndex and stops at the first index whose task can be
     * built; for example with three services where index 0 fails and index 1 works, sdkIndex
     * becomes 1. If none work, uploadSdk ends up null and sdkIndex is unchanged.
     */
    public final void selectAvailableSdk(List<SignatureBean> list) {
        for (int index = sdkIndex; index < list.size(); index++) {
            uploadSdk = createUploadSdk(list, index);
            if (uploadSdk != null) {
                sdkIndex = index;
                break;
            }
        }
    }

    /**
     * Moves on to the next service and restarts the upload on it: uploadAudio when a positive mid
     * or an smid is present, otherwise uploadVideo when a vid exists. It returns true once a task
     * is built, even if neither restart branch runs.
     */
    public final boolean switchToNextSdk() {
        boolean success = false;
        sdkIndex++;
        UploadTask next = createUploadSdk(signatureList, sdkIndex);
        if (next != null) {
            // The old task is cancelled only after a replacement exists, so a failed switch leaves
            // the current task in place.
            uploadSdk.cancel();
            uploadSdk = next;
            LogFacade.info(TAG, "userNextUploadSDK Sucess mSdkManagerIndex:" + sdkIndex
                    + " mSignatureListSize:" + (signatureList != null ? signatureList.size() : "null"));
            if ((uploadSignatureInfo != null) && (uploadSignatureInfo.getMid() > 0 || !TextUtils.isEmpty(uploadSignatureInfo.getSmid()))) {
                uploadAudio();
            } else if (uploadSignatureInfo != null && !TextUtils.isEmpty(uploadSignatureInfo.getVid())) {
                uploadVideo();
            }
            success = true;
        } else if ((sdkIndex + 1) < signatureList.size()) {  // no SDK for this service, try the next one
            success = switchToNextSdk();
            if (!success) {
                sdkIndex--;
            }
        } else {
            LogFacade.info(TAG, "userNextUploadSDK Failure mSdkManagerIndex:" + sdkIndex
                    + " mSignatureListSize:" + (signatureList != null ? signatureList.size() : "null"));
            sdkIndex--;
        }
        return success;
    }

    // creates the reporter only once
    public void initReporter(int bizType) {
        // bizType takes effect only on the first call; later calls with another bizType keep the
        // existing reporter.
        if (reporter == null) {
            reporter = new StatsReporter(context, bizType);
        }
    }

    /**
     * Receives the backend's answer to an upload report; uploadPublishData uses the third value as
     * an index into signatureList.
     */
    public interface UploadResultCallback {
        void onUploadResult(int retCode, String message, int retry);
    }

    public interface PreUploadCallback {
        void onPreUploadResult(UploadSignatureInfo signatureInfo, int error);
    }

    /**
     * One instance is shared by all tasks of a manager and is passed to each startUpload call.
     */
    public static class UploadConfig {
        public boolean useQuic = false;
        public String uploadDomain = "";
        public String imgId;
    }

    // Check the config of the quic
    public final void checkUseQuic(UploadTask _uploadTask) {
        // Reset for every new task so a non-QUIC task never inherits QUIC from the one before;
        // uploadDomain is left as it was, but the listener reads it only while useQuic is true.
        quicConfig.useQuic = false;
        boolean isQuicTask = _uploadTask instanceof QuicUploadSdk;
        if (isQuicTask) {
            // QUIC is turned on only when the endpoint's upload config has an entry under the
            // fixed service key with protocol "quic" (any case) and a non-empty upload domain;
            // every missing level leaves it off.
            MMSUpload mmsUploadData = EndpointManager.getInstance().getImgData().mmsUpload;
            if (mmsUploadData != null && mmsUploadData.data != null
                    && mmsUploadData.data.vodUpload != null && mmsUploadData.data.vodUpload.services != null) {
                VodUpload vodUploadInfo = mmsUploadData.data.vodUpload;
                if (vodUploadInfo != null) {
                    HashMap<String, VodUpload.CloudService> services = vodUploadInfo.services;
                    if (services != null && services.containsKey("shopeeuss")) {
                        VodUpload.CloudService cloudServiceInfo = services.get("shopeeuss");
                        if (cloudServiceInfo != null && "quic".equalsIgnoreCase(cloudServiceInfo.protocol)
                                && !TextUtils.isEmpty(cloudServiceInfo.upload_domain)) {
                            quicConfig.useQuic = true;
                            quicConfig.uploadDomain = cloudServiceInfo.upload_domain;
                        }
                    }
                }
            }
        }
        LogFacade.trace(TAG, "checkUseQuic, isUseQuic = " + quicConfig.useQuic + ", upload_domain = " + quicConfig.uploadDomain);
    }
}
