/*
 * Runs a batch image upload end to end: it gets an upload signature, reusing one from
 * SignatureUtil when available or requesting one with retries, then builds an Uploader for one
 * entry of the signature's service list. Images go up one at a time, indexed by imgPosition: each
 * upload result triggers a server notify or a local success, and success at one index starts the
 * next. Failures retry the same image, then move to the next service entry, and finally end the
 * batch through notifyFailure. The public fields hold the shared state: paths, per-image results,
 * retry counters, the service index and the volatile cancel flag. Callers need to run
 * startBatchUpload, then initUploadParams with the received signature, before calling startUpload,
 * since startUpload reads mSignatureInfo, mImgsPaths, the result arrays and reporter without null
 * checks.
 */
package app.upload;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.device.SignatureUtil;
import app.device.UploadInfoUtils;
import app.logging4.LogConfig2;
import app.logging4.LogFacade;
import app.upload.UploadModels.FileInfo2;
import app.upload.UploadModels.PublishResult;
import app.upload.UploadModels.UploadListener;
import config.ConfigManager2;
import com.dalveren.sz.picuploadsdk.bean.SignatureBean;
import com.dalveren.sz.picuploadsdk.bean.UploadSignatureInfo;
import executors.Executors2;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import okhttp3.Protocol;

import tracking.UsageTracker;

/**
 * 上传SDK统一对接方
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class UploadManager {
    /**
     * Log tag used by every LogFacade and Log call in this class.
     */
    private static final String TAG = "UploadSDKManager";

    /*根据不通的授权上传不同业务*/
    public int bizType = -1;
    /**
     * Created once by ensureReporter and shared by the signature, publish and notify steps; those
     * steps write numbered fields into its report data and then call one of its report methods.
     */
    public UsageTracker reporter;
    /**
     * Sum in bytes of all existing files in mImgsPaths, set by initUploadParams; reportProgress
     * uses it as the overall total.
     */
    public long mTotalSize = 0;
    /**
     * Used to build UsageTracker, to find the files directory in clearUploadDir and to create
     * uploaders.
     */
    public Context mContext;
    //retry count
    public int mUploadSignatureRetryCount = 0; //获取签名的重试次数
    /**
     * Counts retries of the current image; reset on success, on a service switch and in
     * notifyFailure, and compared with the configured retry count for bizType.
     */
    public int mUploadFileRetryCount = 0; //文件上传的重试次数
    /**
     * Counts notify retries for the current image; reset before each notify and after notify
     * success.
     */
    public int mUploadNotifyRetryCount = 0; //notify的重试次数
    //cancel
    public volatile boolean mIsCancelled = false; //是否已取消上传
    /**
     * Lets a cancelled upload result be reported only once: the first cancelled result clears it,
     * and startUpload sets it again.
     */
    public volatile boolean mReportPending = true; //打点记录是否在等待
    //failed
    public volatile boolean mIsFirstFailedReport = true;
    //上传多张图片
    public String[] mImgsPaths;//需要上传的本地图片路径
    /**
     * Same length as mImgsPaths; entry i gets the remote URL of image i when it succeeds.
     */
    public String[] mUploadImgPaths; //所有上传成功的图片路径
    /**
     * Image ids returned for each successful image, at the same index as mImgsPaths.
     */
    public String[] imgIds;
    /**
     * Index into mImgsPaths of the image being uploaded; it also picks the slot in
     * mUploadResultModels and mUploadImgPaths that gets written.
     */
    public int imgPosition = 0;//从0开始
    /**
     * One result per input image, filled as each image succeeds or fails; slots never reached stay
     * null.
     */
    public UploadModels.ImageUploadResult[] mUploadResultModels;
    /**
     * Signature set by initUploadParams; it supplies the service list, the preassigned image ids
     * and the fingerprint hit map.
     */
    public UploadSignatureInfo mSignatureInfo;
    /**
     * Current uploader, built from mSignatureList at mSdkManagerIndex and replaced by
     * switchToNextSdk.
     */
    public Uploader mUploader;
    /**
     * Set when an uploader reports the start of a publish; the upload result uses it to work out
     * the elapsed time.
     */
    public long startTime;
    /**
     * Second value of the pair from UploaderFactory for the chosen service; it decides the quic or
     * http labels and which domain is reported.
     */
    public boolean isQuic = false;

    //failed try sdk
    public List<SignatureBean> mSignatureList;
    /**
     * Index into mSignatureList of the service in use; it only moves forward when a later entry
     * can actually produce an uploader.
     */
    public int mSdkManagerIndex = 0; //用于调取下一个SDK

    /**
     * Stores context and business type only; the reporter and arrays are set up later by
     * startBatchUpload.
     */
    public UploadManager(Context context, int bizType) {
        mContext = context;
        this.bizType = bizType;
    }

    /**
     * Adds the lengths of the paths that are regular files and skips null, empty, missing or
     * directory paths; for paths sized 100, 0-missing and 300 bytes the total is 400. Null or
     * empty input gives 0. The elapsed time is measured only for the log line.
     */
    public final long calculateTotalSize(String[] filePaths) {
        long startCalculateTime = SystemClock.uptimeMillis();
        long totalSize = 0;
        if (filePaths != null && filePaths.length > 0) {
            for (String path : filePaths) {
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        totalSize += file.length();
                    }
                }
            }
        }
        LogFacade.trace(TAG, "calculateTotalSize, total size = " + totalSize + ", cost time = " + (SystemClock.uptimeMillis() - startCalculateTime));
        return totalSize;
    }

    /**
     * Bytes in all images before currentIndex, used as the base for overall progress; with images
     * of 100, 200 and 300 bytes, index 2 gives 300. The loop also stops at the array end, so an
     * index past it just counts every image.
     */
    @IntRange(from = 0)
    public final long getBytesBefore(int currentIndex) {
        if (mImgsPaths == null) {
            return 0;
        }
        long uploadedBytes = 0;
        for (int i = 0; i < currentIndex && i < mImgsPaths.length; i++) {
            if (!TextUtils.isEmpty(mImgsPaths[i])) {
                uploadedBytes += new File(mImgsPaths[i]).length();
            }
        }
        return uploadedBytes;
    }

    /**
     * Creates the tracker only once, so repeated batches keep the same tracker and its report
     * data.
     */
    public void ensureReporter(int zones) {
        if (reporter == null) {
            reporter = new UsageTracker(mContext, zones);
        }
    }

    /**
     * Deletes the plain files directly inside the app's upload_img folder and leaves subfolders
     * untouched; called when a batch finishes, whether it succeeds or fails.
     */
    public final void clearUploadDir() {
        String filePaths = mContext.getFilesDir() + File.separator + "upload_img";
        String msg = "PATH: " + filePaths;
        LogFacade.trace(TAG, msg);

        File file = new File(filePaths);

        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            // Only runs when the path is a directory, so a missing folder does nothing.
            for (int i = 0; i < listFiles.length; i++) {

                if (!listFiles[i].isDirectory()) { //文件直接删除
                    listFiles[i].delete();
                }
            }
        }
    }

    //图片大小如果返回0，重新获取
    public final long ensureFileSize(String filePath, long fileSize) {
        // A positive size is trusted as given; zero or negative falls back to the file's current
        // length, and an empty path, missing file or exception gives 0. For example, (path, 512)
        // returns 512, while (path, 0) returns the file length.
        if (fileSize <= 0) {
            try {
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (file.exists() && file.isFile()) {
                        return file.length();
                    }
                }
            } catch (Exception e) {
                LogFacade.debug(TAG, "ensureFileSize, e = " + e.toString());
            }
            return 0;
        }

        return fileSize;
    }

    /**
     * 选择下一个上传接口
     */
    public final Uploader selectUploader(List<SignatureBean> signatureList, int mSdkManagerIndex) {
        Pair<Uploader, Boolean> pair;
        // The index is range-checked, so an index past the list end or below zero yields null and
        // resets isQuic; a valid index asks UploaderFactory for an uploader that reports to
        // uploadListener.
        if (mSdkManagerIndex < signatureList.size() && mSdkManagerIndex > -1) {
            SignatureBean firstServicesData = signatureList.get(mSdkManagerIndex);
            pair = UploaderFactory.create(firstServicesData, mContext, uploadListener);
            // A null pair or null uploader counts as no uploader, so switchToNextSdk stays on the
            // current service.
            if (pair != null && pair.first != null) {
                isQuic = pair.second;
                return pair.first;
            }
        }
        isQuic = false;
        return null;
    }

    /**
     * Outer listener for this batch; it gets start, progress and the final onFinish, and
     * selectUploader passes it to new uploaders, so it has to be set before initUploader.
     */
    public UploadListener uploadListener;

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    /**
     * Gets the signature and its result code; the reused-signature path always passes 0.
     */
    public interface UploadCallback {
        void onSignatureReceived(UploadSignatureInfo signatureInfo, int retCode);
    }

    /**
     * 获取签名
     */
    public void startBatchUpload(int bizType, @NonNull String[] imgArray, UploadCallback callback) {
        // All per-image arrays are sized from the input here, so later steps can index them by
        // imgPosition without growing them.
        mImgsPaths = imgArray;
        mUploadImgPaths = new String[imgArray.length];
        imgIds = new String[imgArray.length];
        mUploadResultModels = new UploadModels.ImageUploadResult[imgArray.length];
        mIsCancelled = false;
        // The reporter must exist before the background task below writes into it.
        ensureReporter(bizType);
        this.bizType = bizType;
        mUploadSignatureRetryCount = 0;
        // A random UUID without its four hyphens, giving 32 hex characters, used to tag the
        // signature request.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        int fileCount = mImgsPaths.length;
        // Signature lookup and reporting run on the network executor, so the callback is invoked
        // off the calling thread.
        Executors2.getNetworkExecutor().submit(() -> {
            UploadSignatureInfo signatureInfo = SignatureUtil.getAvailableSignatureInfo(imgArray.length, bizType);
            if (ConfigManager2.getInstance().getConfig() != null
                    && ConfigManager2.getInstance().getConfig().mmsImg != null
                    && ConfigManager2.getInstance().getConfig().mmsImg.data != null) {
                reporter.getReportData().putLong(32, ConfigManager2.getInstance().getConfig().mmsImg.data.ver);
            }
            reporter.getReportData().putLong(30, mImgsPaths.length);
            // A reused signature skips the network request: fixed report values are recorded, and
            // the callback gets retCode 0 unless the batch was cancelled meanwhile.
            if (signatureInfo != null && callback != null) {
                reporter.getReportData().putLong(31, 0L);
                reporter.getReportData().putLong(29, 3002L);
                reporter.getReportData().putLong(12, 0L);
                reporter.getReportData().putString(9, "");
                reporter.getReportData().putInt(43, 0);
                reporter.getReportData().putBoolean(0, true);
                reporter.reportSignature();
                if (mIsCancelled) {
                    cancelUpload();
                    return;
                }
                LogFacade.trace(TAG, "useAvailableSignatureInfo, signatureInfo = " + signatureInfo);
                callback.onSignatureReceived(signatureInfo, 0);
            } else {
                // With no reusable signature, a fingerprint request body is built from the
                // business type, the file count, the UUID and the paths.
                String url = UploadNetwork.buildFingerprintBody(bizType, fileCount, uuid, imgArray);
                requestSignature(url, callback, uuid, mUploadSignatureRetryCount);
            }
        });
    }


    /**
     * Sends one signature request and, on a failed result code, calls itself again with the next
     * count until the configured retry count for bizType is used up. With a retry count of 2,
     * failures at counts 0 and 1 retry, and the third failure reaches the callback, which makes
     * three requests in all.
     */
    public final void requestSignature(String url, UploadCallback callback, String uuid, int uploadRetryCount) {
        // 请求签名
        long requestTime = SystemClock.elapsedRealtime();
        UploadNetwork.requestPreuploadApiToken(
                url,
                new UploadNetwork.SignatureCallback() {
                    @Override
                    public void onResult(UploadSignatureInfo info, int retCode) {
                        // 上报打点信息
                        long time = SystemClock.elapsedRealtime() - requestTime;
                        // Report fields are filled inside a catch-all, so a failure here, such as
                        // an empty service list, is only printed and the retry or callback step
                        // below still runs.
                        try {
                            reporter.getReportData().putLong(31, time);
                            if (mIsCancelled) {
                                reporter.getReportData().putLong(29, 3002L);
                                reporter.getReportData().putString(11, "upload is cancled");
                            } else {
                                reporter.getReportData().putLong(29, retCode);
                            }
                            if (info != null && info.getServices() != null) {
                                reporter.getReportData().putLong(12, info.getServices().size());
                                reporter.getReportData().putString(9, info.getServices().get(0).getServiceid());
                            } else {
                                reporter.getReportData().putLong(12, 0L);
                                reporter.getReportData().putString(9, "");
                            }
                            reporter.getReportData().putInt(43, uploadRetryCount);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        // Cancellation wins over retrying: a cancelled batch ends through
                        // cancelUpload even when the request succeeded.
                        if (mIsCancelled) {
                            cancelUpload();
                            reporter.reportSignature();
                        } else if (retCode != 0
                                && mUploadSignatureRetryCount < ConfigManager2.getInstance().getRetryCount(bizType)) {
                            LogFacade.debug(TAG, "uploadSignatureRetryCount retry: " + mUploadSignatureRetryCount + " " + ConfigManager2.getInstance().getRetryCount(bizType));
                            mUploadSignatureRetryCount++;
                            requestSignature(url, callback, uuid, mUploadSignatureRetryCount);
                        } else {

                            // On the final result, whether success or failure, the fingerprint hit
                            // map's total size and count are added to the report before the
                            // callback.
                            if (info != null) {
                                HashMap hashMap = info.getHitFingerPrintInfoHashMap();
                                LogFacade.trace(TAG, "hitFingerPrintInfoHashMap = " + hashMap);
                                if (hashMap != null) {
                                    reporter.getReportData().putLong(45, UploadInfoUtils.getTotalFileSize(hashMap));
                                    reporter.getReportData().putInt(44, hashMap.size());
                                }
                            }
                            LogFacade.trace(TAG, "not retry: " + mUploadSignatureRetryCount + " " + ConfigManager2.getInstance().getRetryCount(bizType));
                            reporter.reportSignature();
                            if (callback != null) {
                                callback.onSignatureReceived(info, retCode);
                            }
                        }

                    }
                },
                uuid,
                reporter.getReportData(),
                bizType);
    }


    /**
     * Stores the paths and, when given, the signature and its service list, then recomputes
     * mTotalSize; a null signature keeps the earlier one.
     */
    public void initUploadParams(String[] args, UploadSignatureInfo signatureInfo) {
        this.mImgsPaths = args;
        if (signatureInfo != null) {
            mSignatureInfo = signatureInfo;
            mSignatureList = signatureInfo.getServices();
        }
        mTotalSize = calculateTotalSize(args);
        LogFacade.trace(TAG, "initUploadParams mVideoPath " + args);
    }

    /**
     * Starts from the first service entry; a null list leaves the current uploader and index as
     * they were.
     */
    public final void initUploader(List<SignatureBean> mSignatureList) {
        if (mSignatureList == null) {
            return;
        }
        mSdkManagerIndex = 0;
        mUploader = selectUploader(mSignatureList, mSdkManagerIndex);
    }


    /**
     * Sends the notify for the current image and, on a non-zero code, resends the same body up to
     * the configured retry count; after that it reports the failure through notifyFailure. Success
     * moves the batch on through onOnceUploadSuccess with coverURL as the image URL.
     */
    public final void notifyServer(String notifyBody, String serviceid, String imgid, String coverURL) {
        // A cancelled batch ends before any request is sent.
        if (mIsCancelled) {
            cancelUpload();
            return;
        }
        LogFacade.trace(TAG, "notifyServer---");
        // notify服务器
        long requestTime = SystemClock.elapsedRealtime();
        UploadNetwork.notifyServer(
                notifyBody,
                new UploadNetwork.NotifyCallback() {
                    @Override
                    public void onResult(String response, int retCode) {
                        // 上报打点数据
                        long notifyTime = SystemClock.elapsedRealtime() - requestTime;
                        // Report fields are written in a catch-all, so a reporting error cannot
                        // block the decision below.
                        try {
                            reporter.getReportData().putLong(34, notifyTime);
                            if (mIsCancelled) {
                                reporter.getReportData().putInt(35, 5002);
                                reporter.getReportData().putInt(17, 5002);
                                reporter.getReportData().putString(30, "notify server is cancled");
                            } else {
                                reporter.getReportData().putInt(35, retCode);
                                reporter.getReportData().putInt(17, retCode);
                                reporter.getReportData().putString(30, response);
                            }
                            reporter.getReportData().putString(9, serviceid);
                            reporter.getReportData().putString(23, imgid);
                            if (ConfigManager2.getInstance().getConfig() != null
                                    && ConfigManager2.getInstance().getConfig().mmsImg != null
                                    && ConfigManager2.getInstance().getConfig().mmsImg.data != null) {
                                reporter.getReportData().putLong(33, ConfigManager2.getInstance().getConfig().mmsImg.data.ver);
                            }
                            reporter.getReportData().putInt(43, mUploadNotifyRetryCount);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        if (mIsCancelled) {
                            cancelUpload();
                            reporter.reportNotify();
                            return;
                        }
                        // With a retry count of 2, codes that fail at counts 0 and 1 resend, and
                        // the third failure ends the batch; with no listener set, the failure is
                        // not reported or delivered at all.
                        if (retCode != 0) {
                            //Notify重试的次数
                            if (mUploadNotifyRetryCount < ConfigManager2.getInstance().getRetryCount(bizType)) {
                                LogFacade.debug(TAG, "uploadNotifyRetryCount retry: " + mUploadNotifyRetryCount);
                                mUploadNotifyRetryCount++;
                                notifyServer(notifyBody, serviceid, imgid, coverURL);
                            } else {
                                if (uploadListener != null) {
                                    reporter.reportNotify();
                                    notifyFailure(retCode, response, 0L); //如果Notify失败则提示用户上传失败
                                }
                            }

                        } else {
                            //打点
                            reporter.reportNotify();
                            // The counter is reset before moving on, so the next image starts with
                            // a full set of notify retries.
                            mUploadNotifyRetryCount = 0;
                            onOnceUploadSuccess(coverURL, imgid, false);
                        }
                        // Log output is flushed after every notify result, whether it succeeded or
                        // failed.
                        LogConfig2.getInstance().flush(false);
                    }
                },
                reporter.getReportData());
    }

    //NotifyServer成功
    public final void onOnceUploadSuccess(String uploadImgPath, String imgId, boolean isLocalHitFingerPrint) {
        // Records image imgPosition as done and either starts the next image or finishes the
        // batch; both the notify path and the fingerprint-hit path end here.
        LogFacade.error(TAG, "onOnceUploadSuccess, imageUrl = " + uploadImgPath + ", imageId = " + imgId + ", isSecondUpload = " + isLocalHitFingerPrint);

        // A fingerprint hit uploads nothing, so progress for the image is sent at full size
        // (uploaded equals total) so it shows as complete.
        if (isLocalHitFingerPrint) { //本地指纹命中策略，且imageID存在的时候，才提前获取到图片的信息
            long fileSize = ensureFileSize(mImgsPaths[imgPosition], 0);
            reportProgress(-1, -1, fileSize, fileSize);
        }
        mUploadFileRetryCount = 0;

        // The URL and id land in the slot of the current image, so the final arrays stay aligned
        // with mImgsPaths.
        mUploadImgPaths[imgPosition] = uploadImgPath;
        imgIds[imgPosition] = imgId;
        Log.d(TAG, "onOnceUploadSuccess: mUploadImgPaths = " + mUploadImgPaths[0] + ", mImgsPaths = " + mImgsPaths[0]);
        // A success entry: retCode 0, an empty message, and the size from the file.
        buildUploadImageModel(0, "", uploadImgPath, imgId, 0);

        // Both indexes move forward together: imgPosition over the local paths and
        // imgUploadPosition over the preassigned image ids. With three paths, success at index 1
        // starts index 2, and success at index 2 finishes the batch.
        if (imgPosition < mImgsPaths.length - 1) {
            LogFacade.trace(TAG, "下一章图片---");
            imgPosition++;
            imgUploadPosition++;
            startUploadImage(imgPosition);
        } else {
            LogFacade.trace(TAG, "上传成功---");
            // The last image has succeeded, so the upload folder is cleared before the result is
            // delivered.
            clearUploadDir();
            if (uploadListener != null) {
                LogFacade.trace(TAG, "回调---");
                UploadModels.ImagePublishResult imagePublishResult = new UploadModels.ImagePublishResult();
                imagePublishResult.retCode = 0;
                imagePublishResult.imageUrls = mUploadImgPaths;
                imagePublishResult.imageOriginUrls = mImgsPaths;
                List<FileInfo2> fileInfos = new LinkedList<>();
                // The file name is the text after the last slash of the local path, so
                // "/a/b/c.jpg" gives "c.jpg", paired with the image id at the same index.
                for (int i = 0; i < imgIds.length; i++) {
                    String[] path = mImgsPaths[i].split("/");
                    String filename = path[path.length - 1];
                    FileInfo2 fileInfo2 = new FileInfo2(filename, imgIds[i]);
                    fileInfos.add(fileInfo2);
                }
                imagePublishResult.fileInfos = fileInfos;
                imagePublishResult.resultModels = mUploadResultModels;
                uploadListener.onFinish(imagePublishResult);
            }
        }


    }

    //返回失败
    public final void notifyFailure(int retCode, String retMsg, long fileSize) {
        // Ends the whole batch: the folder is cleared, the counters are reset and the current slot
        // records the failure, while earlier slots keep their successes.
        clearUploadDir();
        mUploadNotifyRetryCount = 0;
        mUploadFileRetryCount = 0;
        // The failure is written at imgPosition, so the listener can tell which image stopped the
        // batch.
        buildFailureModel(retCode, retMsg, fileSize);
        UploadModels.ImagePublishResult imagePublishResult = new UploadModels.ImagePublishResult();
        imagePublishResult.retCode = retCode;
        imagePublishResult.descMsg = retMsg;
        imagePublishResult.resultModels = mUploadResultModels;
        if (uploadListener != null) {
            uploadListener.onFinish(imagePublishResult);
        }
    }

    /**
     * 业务方，尝试其它SDK
     */
    public final boolean switchToNextSdk() {
        //继续尝试其他接口
        mSdkManagerIndex++;

        // The index is advanced first so selectUploader tries the next service entry.
        Uploader tempUploader = selectUploader(mSignatureList, mSdkManagerIndex);

        // On success the old uploader is cancelled before being replaced, and the current image
        // restarts with fresh retry counts.
        if (tempUploader != null) {
            mUploader.cancel();
            mUploader = tempUploader;
            LogFacade.info(TAG, "userNextUploadSDK Sucess mSdkManagerIndex:"
                    + mSdkManagerIndex + " mSignatureListSize:" + (mSignatureList != null ? mSignatureList.size() : "null"));
            // Without a signature only the uploader is swapped, and no upload is restarted.
            if (mSignatureInfo != null) {
                mUploadNotifyRetryCount = 0;
                mUploadFileRetryCount = 0;
                startUploadImage(imgPosition);
            }
            return true;
        } else {
            LogFacade.info(TAG, "userNextUploadSDK Failure mSdkManagerIndex:"
                    + mSdkManagerIndex + " mSignatureListSize:" + (mSignatureList != null ? mSignatureList.size() : "null"));
            // Stepping back keeps the index on the last working service; with two entries at index
            // 1, the attempt at 2 fails and the index returns to 1.
            mSdkManagerIndex--;
            return false;
        }
    }

    /**
     * Turns per-image progress into listener calls; -1 for maxNum or currentIndex means the image
     * count or imgPosition. Nothing is sent once the batch is cancelled, or before the paths or
     * the listener are set.
     */
    public final void reportProgress(@IntRange(from = -1) int maxNum,
                                     @IntRange(from = -1) int currentIndex,
                                     @IntRange(from = 0) long currentImageUploadedBytes,
                                     @IntRange(from = 0) long currentImageSizeInBytes) {
        if (mIsCancelled || mImgsPaths == null || uploadListener == null) {
            return;
        }

        // An index from the uploader is used as it is and must fall inside mImgsPaths.
        int actualCurrentIndex = currentIndex == -1 ? imgPosition : currentIndex;
        int actualMaxNum = maxNum == -1 ? mImgsPaths.length : maxNum;
        String currentImagePath = mImgsPaths[actualCurrentIndex];
        if (TextUtils.isEmpty(currentImagePath)) {
            currentImagePath = "";
        }

        // Overall bytes are the bytes of the earlier images plus this image's bytes; with earlier
        // images of 100 and 200 bytes and 50 sent of the third, the value is 350 out of
        // mTotalSize.
        long uploadedBytes = getBytesBefore(actualCurrentIndex) + currentImageUploadedBytes;
        LogFacade.warn(TAG, "startUpload, onPublicProgress, maxNum: " + actualMaxNum +
                ", currentIndex: " + actualCurrentIndex +
                ", currentImagePath: " + currentImagePath +
                ", currentImageUploadedBytes: " + currentImageUploadedBytes +
                ", currentImageSizeInBytes: " + currentImageSizeInBytes +
                ", uploadedBytes: " + uploadedBytes +
                ", totalSizeInBytes: " + mTotalSize);
        // The raw per-image figures go to the listener's onFail, then step progress for the path,
        // then overall progress.
        uploadListener.onFail(actualMaxNum, actualCurrentIndex, currentImageUploadedBytes, currentImageSizeInBytes);
        uploadListener.onStepProgress(currentImagePath, currentImageUploadedBytes, currentImageSizeInBytes);
        uploadListener.onProgress(uploadedBytes, mTotalSize);
    }

    /**
     * Cancellation ends the batch as a failure with code 4003 and the user-cancel message.
     */
    public final void cancelUpload() {
        notifyFailure(4003, "user cancel upload", 0L);
    }

    /**
     * Index into the signature's preassigned image ids for the next real upload; it advances in
     * step with imgPosition.
     */
    public int imgUploadPosition = 0;

    /**
     * Starts the batch at the first image: it rebuilds the uploader from service 0, resets
     * positions, flags and counters, then either completes the image from the fingerprint map,
     * fails with 5002 when no image id is left, or uploads it.
     */
    public void startUpload() {
        // This call happens before the null check below, so mSignatureInfo must already be set.
        initUploader(mSignatureInfo.getServices());
        LogFacade.trace(TAG, "startUpload---");
        imgPosition = 0;
        imgUploadPosition = 0;
        mIsCancelled = false;
        mReportPending = true;
        mUploadFileRetryCount = 0;
        mIsFirstFailedReport = true;

        final String filePaths = mImgsPaths[imgPosition];

        // For one specific service id, the report records whether the entry uses its S3 storage
        // protocol; for any other service that field is cleared to null.
        if (mSignatureInfo != null && mSignatureInfo.getServices() != null) {
            SignatureBean tempData = mSignatureInfo.getServices().get(mSdkManagerIndex);
            if ("shopeeuss".equals(tempData.getServiceid())) {
                reporter.getReportData().putString(29, tempData.isStorageProtocolS3() ? "s3" : "v3");
            } else {
                reporter.getReportData().putString(29, null);
            }
        }

        LogFacade.trace(TAG, "mSdkManagerIndex:---" + mSdkManagerIndex);

        // A path already known from the signature's fingerprint hit map gets its image id with no
        // upload.
        String fingerPrintImgId = UploadInfoUtils.getImgIdForPath(filePaths, mSignatureInfo.getHitFingerPrintInfoHashMap());

        // For a hit, the URL is built from the current service and the known id, and success runs
        // at once, which moves on to the next image.
        if (!TextUtils.isEmpty(fingerPrintImgId)) {
            String photoUrl = UploadInfoUtils.buildPlayUrl(mSignatureInfo.getServices(), mSdkManagerIndex, fingerPrintImgId);

            onOnceUploadSuccess(photoUrl, fingerPrintImgId, true);
        } else if (imgUploadPosition >= mSignatureInfo.getmImgIds().length) {
            notifyFailure(5002, "imageId missing", 0L);
        } else {
            // The upload is started before the listener below is attached, and release is called
            // right after.
            mUploader.upload(filePaths, mSignatureInfo.getmImgIds()[imgUploadPosition], mSignatureInfo.getServices().get(mSdkManagerIndex), bizType, isQuic);
            mUploader.setListener(new UploadListener() {
                @Override
                public synchronized void onSuccess(PublishResult publishResult) {
                    try {
                        LogFacade.error(TAG, "onPublishComplete 1 " +
                                "\nretCode:" + publishResult.retCode +
                                "\nserverId:" + publishResult.serverId +
                                "\ndescMsg:" + publishResult.descMsg +
                                "\nvideoURL:" + publishResult.videoUrl +
                                "\ncoverURL:" + publishResult.coverUrl +
                                "\nvideoId:" + publishResult.videoId +
                                "\nimgid:" + publishResult.imgId +
                                "\nprotocol:" + publishResult.protocol +
                                "\ncurrentThread:" + Thread.currentThread().getName());
                        // The result handler first records service, protocol, domain, timing and
                        // size fields, then branches on cancellation and the result code.
                        if (publishResult != null) {
                            if (mIsCancelled) {
                                reporter.getReportData().putInt(15, 4003);
                                reporter.getReportData().putInt(17, 4003);
                                reporter.getReportData().putString(27, UploadModels.getErrorMessage(4003));
                            } else {
                                reporter.getReportData().putInt(15, publishResult.retCode);
                                reporter.getReportData().putInt(17, publishResult.retCode);
                                reporter.getReportData().putString(27, publishResult.descMsg == null ?
                                        UploadModels.getErrorMessage(publishResult.retCode) : publishResult.descMsg);
                            }
                            // The protocol is labelled quic when the result says QUIC, or when the
                            // result has no protocol and a quic uploader was chosen; otherwise it
                            // is labelled http.
                            if (publishResult.protocol == Protocol.QUIC || (publishResult.protocol == null && isQuic)) {
                                reporter.getReportData().putString(28, "quic");
                            } else {
                                reporter.getReportData().putString(28, "http");
                            }

                            if (isQuic) {
                                reporter.getReportData().putString(26, mSignatureInfo.getServices().get(mSdkManagerIndex).getQuicdomain());
                                reporter.getReportData().putString(25, "quic");
                            } else {
                                reporter.getReportData().putString(26, mSignatureInfo.getServices().get(mSdkManagerIndex).getUploaddomain());
                                reporter.getReportData().putString(25, "http");
                            }

                            reporter.getReportData().putString(9, mSignatureInfo.getServices().get(mSdkManagerIndex).getServiceid());
                            reporter.getReportData().putLong(16, mSdkManagerIndex);
                            reporter.getReportData().putString(23, publishResult.imgId == null ? "" : publishResult.imgId);
                            if (ConfigManager2.getInstance().getConfig() != null
                                    && ConfigManager2.getInstance().getConfig().mmsImg != null
                                    && ConfigManager2.getInstance().getConfig().mmsImg.data != null) {
                                reporter.getReportData().putLong(33, ConfigManager2.getInstance().getConfig().mmsImg.data.ver);
                            }
                            reporter.getReportData().putString(15, publishResult.imgId);

                            long totalTime = SystemClock.elapsedRealtime() - startTime;
                            reporter.getReportData().putLong(19, totalTime);
                            //发布的详情错误码
                            reporter.getReportData().putInt(18, publishResult.sdkCode);
                            reporter.getReportData().putInt(25, bizType);

                            reporter.getReportData().putLong(20, publishResult.videoSize);
                            reporter.getReportData().putInt(43, mUploadFileRetryCount);
                            reporter.getReportData().putBoolean(1, mSignatureInfo.getServices().get(mSdkManagerIndex).isBreakNotify());
                            // A cancelled result is reported once at most, thanks to
                            // mReportPending, and then ends the batch.
                            if (mIsCancelled) {
                                if (mReportPending) {
                                    mReportPending = false;
                                    reporter.reportPublish();
                                }
                                cancelUpload();
                            } else {
                                // On success a fresh UUID notify body is built from the result and
                                // the local path, and the counters are reset before notifying.
                                if (publishResult.retCode == 0) {
                                    // notify服务器
                                    reporter.reportPublish();
                                    mIsFirstFailedReport = true;
                                    String uuid = UUID.randomUUID().toString().replaceAll("-", "");
                                    String notifyBody = UploadNetwork.buildNotifyBody(
                                            bizType,
                                            publishResult.serverId,
                                            uuid,
                                            publishResult.imgId,
                                            publishResult.videoUrl,
                                            publishResult.videoSize,
                                            publishResult.finishTime,
                                            mImgsPaths[imgPosition]);
                                    mUploadNotifyRetryCount = 0;
                                    mUploadFileRetryCount = 0;
                                    // Services marked for break notify skip the network notify and
                                    // complete through breadNotifyServer.
                                    if (mSignatureInfo.getServices().get(mSdkManagerIndex).isBreakNotify()) { //预上传断点通知
                                        breadNotifyServer(publishResult.serverId, publishResult.imgId, publishResult.videoUrl);
                                    } else {
                                        notifyServer(notifyBody, publishResult.serverId, publishResult.imgId, publishResult.videoUrl);
                                    }
                                } else if (publishResult.retCode == 4001 ||
                                        publishResult.retCode == 4002) {
                                    LogFacade.debug(TAG, "isFirstFailedReport: " + mIsFirstFailedReport);
                                    // Codes 4001 and 4002 skip the same-service retries and switch
                                    // service at once, and the publish report is sent only for the
                                    // first such failure of each image.
                                    if (mIsFirstFailedReport) {
                                        reporter.reportPublish();
                                        mIsFirstFailedReport = false;
                                    }
                                    if (!switchToNextSdk()) {
                                        notifyFailure(publishResult.retCode, publishResult.descMsg, publishResult.videoSize);
                                    }
                                } else {
                                    // Any other non-zero code retries the same image on the same
                                    // service first.
                                    handleFailure(publishResult);
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onProgress(@IntRange(from = 0) long uploadedBytes,
                                       @IntRange(from = 0) long totalSizeInBytes) {
                    // Progress from the uploader goes through ProgressNotifier with this listener
                    // as the source.
                    ProgressNotifier.notifyProgress(this, uploadedBytes, totalSizeInBytes);
                }

                @Override
                public void onStepProgress(@NonNull String filePath,
                                           @IntRange(from = 0) long uploadedBytes,
                                           @IntRange(from = 0) long totalSizeInBytes) {
                    ProgressNotifier.notifyStepProgress(this, filePath, uploadedBytes, totalSizeInBytes);
                }

                @Override
                public void onFinish(UploadModels.ImagePublishResult imagePublishResult) {

                }

                @Override
                public void onFail(int maxNum, int currentIndex, long currentImageUploadedBytes, long currentImageSizeInBytes) {
                    // Progress from the uploader arrives here and becomes outer listener calls
                    // through reportProgress.
                    reportProgress(maxNum, currentIndex, currentImageUploadedBytes, currentImageSizeInBytes);
                }

                @Override
                public void onStartPublish(String filePath) {
                    // Starts are ignored after cancellation, so startTime and the outer listener
                    // are left as they are.
                    if (mIsCancelled) {
                        return;
                    }

                    if (uploadListener != null) {
                        uploadListener.onStartPublish(filePath);
                    }

                    startTime = SystemClock.elapsedRealtime();
                    LogFacade.error(TAG, "onStartPublish serviceid:" + filePath);
                }

                // Retries the current image until the configured count is used up, then tries the
                // next service. With no outer listener set, the switch is not attempted and no
                // failure is delivered.
                public void handleFailure(PublishResult publishResult) {
                    if (mUploadFileRetryCount < ConfigManager2.getInstance().getRetryCount(bizType)) {//重试的次数
                        LogFacade.debug(TAG, "uploadFileTransformCount retry: " + mUploadFileRetryCount);
                        mUploadFileRetryCount++;
                        startUploadImage(imgPosition);
                    } else {
                        if (uploadListener != null && !switchToNextSdk()) {
                            reporter.reportPublish();
                            notifyFailure(publishResult.retCode, publishResult.descMsg, publishResult.videoSize);
                        }
                    }
                    LogFacade.error(TAG, "onPublicFailureCloud serviceid:" + publishResult.serverId);

                }
            });

            mUploader.release();
        }
    }

    /**
     * Uploads the image at position, the path used for every image after the first and for retries
     * and service switches. The listener is replaced on each call, so only the newest handler
     * receives uploader results.
     */
    public void startUploadImage(int position) {//多图上传
        LogFacade.trace(TAG, " startUpload: " + position);
        final String filePaths = mImgsPaths[position];
        // Each image gets its own first-failure publish report.
        mIsFirstFailedReport = true;

        // Cancellation is checked before anything is touched, so a cancelled batch ends here
        // instead of starting a new upload.
        if (mIsCancelled) {
            cancelUpload();
            return;
        }
        mUploader.setListener(new UploadListener() {
            @Override
            public synchronized void onSuccess(PublishResult publishResult) {
                LogFacade.error(TAG, "onPublishComplete \nretCode:" + publishResult.retCode +
                        "\nserverId:" + publishResult.serverId +
                        "\ndescMsg:" + publishResult.descMsg +
                        "\nvideoURL:" + publishResult.videoUrl +
                        "\ncoverURL:" + publishResult.coverUrl +
                        "\nvideoId:" + publishResult.videoId +
                        "\nimgid:" + publishResult.imgId +
                        "\nprotocol:" + publishResult.protocol +
                        "\ncurrentThread:" + Thread.currentThread().getName());
                // Same reporting as the first-image handler, with the video id recorded for this
                // image as well.
                if (publishResult != null) {
                    reporter.getReportData().putString(9, mSignatureInfo.getServices().get(mSdkManagerIndex).getServiceid());
                    reporter.getReportData().putLong(16, mSdkManagerIndex);
                    reporter.getReportData().putString(23, publishResult.imgId == null ? "" : publishResult.imgId);
                    reporter.getReportData().putInt(17, publishResult.retCode);
                    reporter.getReportData().putString(27, publishResult.descMsg == null ?
                            UploadModels.getErrorMessage(publishResult.retCode) : publishResult.descMsg);
                    if (publishResult.protocol == Protocol.QUIC || (publishResult.protocol == null && isQuic)) {
                        reporter.getReportData().putString(28, "quic");
                    } else {
                        reporter.getReportData().putString(28, "http");
                    }
                    if (isQuic) {
                        reporter.getReportData().putString(26, mSignatureInfo.getServices().get(mSdkManagerIndex).getQuicdomain());
                        reporter.getReportData().putString(25, "quic");
                    } else {
                        reporter.getReportData().putString(26, mSignatureInfo.getServices().get(mSdkManagerIndex).getUploaddomain());
                        reporter.getReportData().putString(25, "http");
                    }
                    if (ConfigManager2.getInstance().getConfig() != null
                            && ConfigManager2.getInstance().getConfig().mmsImg != null
                            && ConfigManager2.getInstance().getConfig().mmsImg.data != null) {
                        reporter.getReportData().putLong(33, ConfigManager2.getInstance().getConfig().mmsImg.data.ver);
                    }
                    reporter.getReportData().putString(15, publishResult.videoId);

                    long totalTime = SystemClock.elapsedRealtime() - startTime;
                    reporter.getReportData().putLong(19, totalTime);
                    reporter.getReportData().putInt(17, publishResult.retCode);
                    reporter.getReportData().putInt(18, publishResult.sdkCode);
                    reporter.getReportData().putInt(25, bizType);
                    reporter.getReportData().putLong(20, publishResult.videoSize);
                    if (mIsCancelled) {
                        reporter.getReportData().putInt(15, 4003);
                        reporter.getReportData().putString(27, UploadModels.getErrorMessage(4003));
                    } else {
                        reporter.getReportData().putInt(15, publishResult.retCode);
                        reporter.getReportData().putString(27, publishResult.descMsg == null ?
                                UploadModels.getErrorMessage(publishResult.retCode) : publishResult.descMsg);
                    }

                    reporter.getReportData().putInt(43, mUploadFileRetryCount);
                    reporter.getReportData().putBoolean(1, mSignatureInfo.getServices().get(mSdkManagerIndex).isBreakNotify());
                    // A cancelled result is reported once at most, thanks to mReportPending, and
                    // then ends the batch.
                    if (mIsCancelled) {
                        if (mReportPending) {
                            mReportPending = false;
                            reporter.reportPublish();
                        }
                        cancelUpload();
                    } else {
                        // On success the publish is reported and the counters are reset before the
                        // notify or break-notify step.
                        if (publishResult.retCode == 0) {
                            // notify服务器
                            mIsFirstFailedReport = true;
                            String uuid = UUID.randomUUID().toString().replaceAll("-", "");
                            String notifyBody = UploadNetwork.buildNotifyBody(
                                    bizType,
                                    publishResult.serverId,
                                    uuid,
                                    publishResult.imgId,
                                    publishResult.videoUrl,
                                    publishResult.videoSize,
                                    publishResult.finishTime,
                                    mImgsPaths[imgPosition]);
                            mUploadNotifyRetryCount = 0;
                            mUploadFileRetryCount = 0;
                            reporter.reportPublish();
                            if (mSignatureInfo.getServices().get(mSdkManagerIndex).isBreakNotify()) { //预上传断点通知
                                breadNotifyServer(publishResult.serverId, publishResult.imgId, publishResult.videoUrl);
                            } else {
                                notifyServer(notifyBody, publishResult.serverId, publishResult.imgId, publishResult.videoUrl);
                            }
                        } else if (publishResult.retCode == 4001
                                || publishResult.retCode == 4002) {
                            // Codes 4001 and 4002 switch service at once, and the publish report
                            // is sent only for the first such failure of this image.
                            if (mIsFirstFailedReport) {
                                reporter.reportPublish();
                                mIsFirstFailedReport = false;
                            }
                            if (!switchToNextSdk()) {
                                notifyFailure(publishResult.retCode, publishResult.descMsg, publishResult.videoSize);
                            }
                            LogConfig2.getInstance().flush(false);
                        } else {
                            handleFailure(publishResult);
                        }
                    }

                }
            }

            // Retries use the captured position, not imgPosition. When retries run out, the next
            // service is always tried, and the failure is reported and delivered only if a
            // listener is set.
            public void handleFailure(PublishResult result) {
                if (mUploadFileRetryCount < ConfigManager2.getInstance().getRetryCount(bizType)) {//重试的次数
                    mUploadFileRetryCount++;
                    startUploadImage(position);
                } else {
                    if (!switchToNextSdk()) {
                        if (uploadListener != null) {
                            reporter.reportPublish();
                            notifyFailure(result.retCode, result.descMsg, result.videoSize);
                        }
                    }
                }
                LogConfig2.getInstance().flush(false);
                LogFacade.error(TAG, "onPublicFailureCloud serviceid:" + result.serverId);
            }

            @Override
            public void onProgress(@IntRange(from = 0) long uploadedBytes,
                                   @IntRange(from = 0) long totalSizeInBytes) {
                ProgressNotifier.notifyProgress(this, uploadedBytes, totalSizeInBytes);
            }

            @Override
            public void onStartPublish(String filePath) {
                if (mIsCancelled) {
                    return;
                }
                if (uploadListener != null) {
                    uploadListener.onStartPublish(filePath);
                }
                startTime = SystemClock.elapsedRealtime();
                LogFacade.error(TAG, "onStartPublish serviceid:" + filePath);
            }

            @Override
            public void onFinish(UploadModels.ImagePublishResult model) {

            }

            @Override
            public void onFail(int maxNum, int currentIndex, long currentImageUploadedBytes, long currentImageSizeInBytes) {
                reportProgress(maxNum, currentIndex, currentImageUploadedBytes, currentImageSizeInBytes);
            }

            @Override
            public void onStepProgress(@NonNull String filePath,
                                       @IntRange(from = 0) long uploadedBytes,
                                       @IntRange(from = 0) long totalSizeInBytes) {
                ProgressNotifier.notifyStepProgress(this, filePath, uploadedBytes, totalSizeInBytes);
            }

        });
        // Fingerprint hits skip the upload just as in startUpload, so a run of hits goes through
        // onOnceUploadSuccess without any network calls.
        String localFingerPrintId = UploadInfoUtils.getImgIdForPath(filePaths, mSignatureInfo.getHitFingerPrintInfoHashMap());

        // A hit completes the image at once, which starts the next image in the same call chain.
        if (!TextUtils.isEmpty(localFingerPrintId)) {
            String photoUrl = UploadInfoUtils.buildPlayUrl(mSignatureInfo.getServices(), mSdkManagerIndex, localFingerPrintId);

            onOnceUploadSuccess(photoUrl, localFingerPrintId, true);
        } else if (imgUploadPosition >= mSignatureInfo.getmImgIds().length) {
            notifyFailure(5002, "imageId missing", 0L);
        } else {
            // The image id comes from imgUploadPosition; running past the preassigned ids is
            // caught above with code 5002.
            mUploader.upload(filePaths, mSignatureInfo.getmImgIds()[imgUploadPosition], mSignatureInfo.getServices().get(mSdkManagerIndex), bizType, isQuic);
            mUploader.release();
        }
    }


    //失败：组装item
    public final void buildFailureModel(int retCode, String errorMsg, long fileSize) {
        // A failure entry has no URL and no id, and its size comes from the given value or the
        // file.
        buildUploadImageModel(retCode, errorMsg, null, null, fileSize);
    }

    /**
     * Writes the result entry for imgPosition; an exception, such as an array not yet allocated or
     * an index out of range, is logged and leaves the slot unchanged.
     */
    public final void buildUploadImageModel(int retCode, String errorMsg, String url, String id, long fileSize) {
        try {
            mUploadResultModels[imgPosition] = new UploadModels.ImageUploadResult();
            mUploadResultModels[imgPosition].retCode = retCode;
            mUploadResultModels[imgPosition].descMsg = errorMsg;
            mUploadResultModels[imgPosition].imageOriginUrl = mImgsPaths[imgPosition];
            mUploadResultModels[imgPosition].imageUrl = url;
            mUploadResultModels[imgPosition].imageId = id;
            // A size of zero or less is replaced by the file's length through ensureFileSize.
            mUploadResultModels[imgPosition].fileSize = ensureFileSize(mImgsPaths[imgPosition], fileSize);
        } catch (Exception e) {
            Log.e(TAG, "buildUploadImageModel: ", e);
        }
    }

    /**
     * Completes an image without a notify request: notify report fields are filled with zero
     * values, the given service and id are recorded, and the notify is reported before moving on.
     */
    public final void breadNotifyServer(String serverId, String imgid, String photoUrl) {
        LogFacade.trace(TAG, "breadNotifyServer, imgId = " + imgid + ", imageUrl = " + photoUrl);

        reporter.getReportData().putLong(34, 0L);
        reporter.getReportData().putInt(35, 0);
        reporter.getReportData().putInt(17, 0);
        reporter.getReportData().putString(30, "");
        reporter.getReportData().putString(9, serverId);
        reporter.getReportData().putString(23, imgid);
        if (ConfigManager2.getInstance().getConfig() != null
                && ConfigManager2.getInstance().getConfig().mmsImg != null
                && ConfigManager2.getInstance().getConfig().mmsImg.data != null) {
            reporter.getReportData().putLong(33, ConfigManager2.getInstance().getConfig().mmsImg.data.ver);
        }
        reporter.getReportData().putInt(43, 0);
        // This flag in the report marks the notify as handled this way and not by a request.
        reporter.getReportData().putBoolean(2, true);
        reporter.reportNotify();
        // Cancellation is checked after reporting, so a cancelled batch still records the notify
        // before it ends.
        if (mIsCancelled) {
            cancelUpload();
        } else {
            onOnceUploadSuccess(photoUrl, imgid, false);
        }
    }

    public void onPublishResult(int infoSize, PublishResult result) {
    }
}
