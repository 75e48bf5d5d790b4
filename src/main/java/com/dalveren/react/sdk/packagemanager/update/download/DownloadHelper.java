/*
 * Downloads a business bundle, applies a bsdiff patch to the installed bundle when the update is a
 * diff, verifies the MD5, unzips it, and checks the extracted package before reporting to a
 * listener. Control runs from downloadAndProcess through DownloadManager, whose onSuccess posts
 * processFile to the heavy thread, then through diffBusiness, verifyBusinessMD5 and unzipBusiness
 * to callbackSuccess or callbackError. If a stage fails and the business was not already fetched
 * through getSpecifiedBusiness, retryFullBundle asks PmInstaller for it again. All paths come from
 * PmInstaller.getStoragePath(name, version), and each stage reports its timing to EventTrackProxy.
 */
package com.dalveren.react.sdk.packagemanager.update.download;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.bsdiff.BSDiff;
import com.dalveren.react.sdk.log.ReactLog;
import com.dalveren.react.sdk.net.download.DownloadManager;
import com.dalveren.react.sdk.net.download.DownloadRequest;
import com.dalveren.react.sdk.net.download.SimpleDownloadLisener;
import com.dalveren.react.sdk.packagemanager.PackageManagerService;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;
import com.dalveren.react.sdk.packagemanager.update.PmInstaller;
import com.dalveren.react.sdk.packagemanager.update.UpdateAppData;
import com.dalveren.react.sdk.tracker.EventTrackProxy;
import com.dalveren.react.sdk.tracker.TrackEventEnum;
import com.dalveren.react.sdk.util.FileUtils;
import com.dalveren.react.sdk.util.task.TaskManager;

import java.io.File;
import java.util.Arrays;

public class DownloadHelper {

  public static final String TAG = "DownloadHelper";

  /**
   * Apart from the download-failure path, results reach these methods through callbackSuccess and
   * callbackError, which post to the UI thread.
   */
  public interface DownloadAndProcessListener {
    void onSuccess(UpdateAppData.Business business);
    void onFail(String msg);
  }

  /**
   * A null listener is ignored; otherwise onFail is posted to the UI thread.
   */
  public static void callbackError(String msg, DownloadAndProcessListener cb) {
    if (cb != null) {
      TaskManager.postOnUIThread(() -> cb.onFail(msg));
    }
  }

  public static void callbackSuccess(UpdateAppData.Business business, DownloadAndProcessListener cb) {
    if (cb != null) {
      // The extracted files on disk are checked before success is reported, and a failed check
      // becomes an onFail with "not really success".
      if (!checkReallySuccess(business)) {
        ReactLog.e(TAG, "callbackSuccess failed: not really success");
        callbackError("not really success", cb);
        return;
      }

      TaskManager.postOnUIThread(() -> cb.onSuccess(business));
    }
  }

  /**
   * Passes only if the version directory exists, has at least two entries, and holds a non-empty
   * <name>.android.hermes file and a non-empty manifest.json; a directory holding just bundle.zip
   * and manifest.json meets the count but fails on the missing hermes file.
   */
  public static boolean checkReallySuccess(@NonNull UpdateAppData.Business business) {
    String businessName = business.getName();
    File pkgDir = new File(PmInstaller.get().getStoragePath(businessName, business.getVersion()));
    if (!pkgDir.isDirectory()) {
      ReactLog.e(TAG, "checkReallySuccess business (%s) failed: package dir (%s) invalid!", businessName, pkgDir);
      return false;
    }

    File[] files = pkgDir.listFiles();
    ReactLog.i(TAG, "checkReallySuccess files: " + Arrays.toString(files));
    // listFiles returns null when the path is not a readable directory, and that is treated like
    // having too few files.
    if (files == null || files.length < 2) {
      ReactLog.e(TAG, "checkReallySuccess business (%s) failed: package files not found (size:%d)!",
          businessName, files == null ? 0 : files.length);
      return false;
    }

    // Both file checks always run, with no early return between them.
    boolean isSuccess = true;

    File bundleFile = new File(pkgDir, business.getName() + ".android.hermes");
    if (!bundleFile.isFile() || bundleFile.length() <= 0) {
      isSuccess = false;
    }

    File manifestFile = new File(pkgDir, "manifest.json");
    if (!manifestFile.isFile() || manifestFile.length() <= 0) {
      isSuccess = false;
    }

    return isSuccess;
  }

  /**
   * Reads patch.zip from the new version directory and the old bundle.zip from the installed
   * version's directory, then writes the patched bundle.zip into the new version directory; a
   * result of 0 from BSDiff.applyPatch counts as success.
   */
  public static boolean diffBusiness(@NonNull UpdateAppData.Business business) {
    long startTime = SystemClock.elapsedRealtime();
    String patch = PmInstaller.get().getStoragePath(business.getName(), business.getVersion()) +
            File.separator + "patch.zip";
    // If no installed record matches, getOldStoreagePath returns null and string concatenation
    // yields a path starting with "null", so the exists check normally fails.
    String oldFilePath = getOldStoreagePath(business.getName()) + File.separator + "bundle.zip";
    String newFilePath = PmInstaller.get().getStoragePath(business.getName(), business.getVersion()) + File.separator + "bundle.zip";
    // A missing old bundle returns false before any timing event is tracked.
    if (!new File(oldFilePath).exists()) {
      return false;
    }
    boolean result = BSDiff.applyPatch(oldFilePath, patch, newFilePath) == 0;
    long spendTime = SystemClock.elapsedRealtime() - startTime;
    EventTrackProxy.get().trackSuccessAndTimeEvent(TrackEventEnum.HotReload.DIFF_PATH_FILE.getTag(),
            TrackEventEnum.HotReload.DIFF_PATH_FILE.getEvent(), result, spendTime, business.getName(), business.getVersion());
    return result;
  }

  public static void downloadAndProcess(@NonNull UpdateAppData.Business business, DownloadAndProcessListener listener) {
    final String businessName = business.getName();
    final DownloadRequest request = getDownloadRequest(business);

    ReactLog.i(TAG, "downloadAndProcess business:%s %s", businessName, business);

    DownloadManager.get().download(request, new SimpleDownloadLisener() {
      // Set when the listener is created and reset in onStart, so the measured time runs from the
      // actual start whenever onStart is called.
      public long downloadStartTime = SystemClock.elapsedRealtime();

      @Override
      public void onStart(String id) {
        super.onStart(id);
        downloadStartTime = SystemClock.elapsedRealtime();
      }

      @Override
      public void onSuccess(String id, String filePath) {
        long downloadSpendTime = SystemClock.elapsedRealtime() - downloadStartTime;
        EventTrackProxy.get().trackSuccessAndTimeEvent(TrackEventEnum.HotReload.DOWNLOAD_RESOURCE.getTag(),
            TrackEventEnum.HotReload.DOWNLOAD_RESOURCE.getEvent(), true, downloadSpendTime, business.getName(), business.getVersion());

        ReactLog.i(TAG,
            "downloadAndProcess onSuccess, business:%s %s, file:%s, downloadSpendTime:%d",
            businessName, business, filePath, downloadSpendTime);

        // Patching, hashing and unzipping run on TaskManager's heavy thread, not on the download
        // callback thread.
        TaskManager.postOnHeavyThread(() -> processFile(business, request, listener));
      }

      @Override
      public void onFail(String message) {
        super.onFail(message);
        if (null != listener) {
          // The listener is called directly here rather than through callbackError, so this onFail
          // is not posted to the UI thread.
          listener.onFail(message);
        }
        EventTrackProxy.get().trackSuccessRateEvent(TrackEventEnum.HotReload.DOWNLOAD_RESOURCE.getTag(),
            TrackEventEnum.HotReload.DOWNLOAD_RESOURCE.getEvent(), TrackEventEnum.ErrorCode.FAIL.getCode(), business.getName(), business.getVersion());
        long downloadSpendTime = SystemClock.elapsedRealtime() - downloadStartTime;
        ReactLog.i(TAG,
            "downloadAndProcess onFail, business:%s %s, downloadSpendTime:%d, message:%s",
            businessName, business, downloadSpendTime, message);
      }
    });
  }

  /**
   * Downloads into the new version's directory as patch.zip for a diff or bundle.zip for a full
   * bundle, the names that diffBusiness and processFile read; a null business yields null.
   */
  public static DownloadRequest getDownloadRequest(UpdateAppData.Business business) {
    DownloadRequest result = null;

    if (business != null) {
      String savePath = PmInstaller.get().getStoragePath(business.getName(), business.getVersion());
      String fileName = business.isDiff() ? "patch.zip" : "bundle.zip";

      result = new DownloadRequest(
              business.getDownloadUrl(),
              savePath,
              fileName);
    }

    return result;
  }

  /**
   *   获取旧版本bundle本地存储路径
   */
  public static String getOldStoreagePath(String businessName) {
    // Returns the directory of the first AppRecord whose name matches, or null for an empty name,
    // missing records or no match.
    if (!TextUtils.isEmpty(businessName) && PackageManagerService.getInstance().getAppRecords() != null) {
      for (AppRecord appRecord : PackageManagerService.getInstance().getAppRecords()) {
        if (businessName.equals(appRecord.getName())) {
          return PmInstaller.get().getStoragePath(appRecord.getName(), appRecord.getVersion());
        }
      }
    }
    return null;
  }

  public static void processFile(@NonNull UpdateAppData.Business business,
                                  @NonNull DownloadRequest request, @Nullable DownloadAndProcessListener cb) {
    long processStartTime = SystemClock.elapsedRealtime();
    String filePath;
    if (business.isDiff()) {
      // isGetFromSpecial gates the retry, so a business already fetched through
      // getSpecifiedBusiness reports "generate error" instead of requesting again.
      if (!diffBusiness(business)) {
        ReactLog.d(TAG, "generate error and retry");
        if (!business.isGetFromSpecial()) {
          // 合成失败，请求全量
          retryFullBundle(business, cb);
        } else {
          callbackError("generate error", cb);
        }
        return;
      }
      // After patching, the merged bundle.zip is verified and unzipped instead of the downloaded
      // patch.
      filePath = PmInstaller.get().getStoragePath(business.getName(), business.getVersion()) +
              File.separator + "bundle.zip";
    } else {
      filePath = request.getSavePath() + File.separator + request.getFileName();
    }

    ReactLog.i(TAG, "processFile business:%s %s, diff=%b, path=%s",
            business.getName(), business, business.isDiff(), filePath);

    boolean md5Verify = verifyBusinessMD5(filePath, business);

    ReactLog.i(TAG, "processFile md5Verify:%b", md5Verify);

    if (md5Verify) {

      boolean zipResult = unzipBusiness(filePath, business);

      ReactLog.i(TAG, "processFile zipResult:%b", zipResult);
      // With a null cb the bundle is still unzipped, but no success callback or unzip retry
      // happens, while an MD5 failure below retries regardless of cb.
      if (cb != null) {
        if (zipResult) {
          callbackSuccess(business, cb);
        } else {
          if (!business.isGetFromSpecial()) {
            // 解压失败，请求全量
            ReactLog.d(TAG, "unzip error and retry");
            retryFullBundle(business, cb);
          } else {
            callbackError("unzip error", cb);
          }
        }
      }
      // Completion is tracked whenever unzipping succeeds, even if checkReallySuccess later
      // rejects the package.
      if (zipResult) {
        EventTrackProxy.get().trackSuccessRateEvent(TrackEventEnum.HotReload.COMPLETION.getTag(),
            TrackEventEnum.HotReload.COMPLETION.getEvent(), TrackEventEnum.ErrorCode.SUCCESS.getCode(), business.getName(), business.getVersion());
      }
    } else {
      if (!business.isGetFromSpecial()) {
        // md5校验失败，请求全量
        ReactLog.w(TAG, "md5 error and retry");
        retryFullBundle(business, cb);
      } else {
        callbackError("md5 error", cb);
      }
    }
    ReactLog.i(TAG, "processFile finish: " + business.getName() + " spendTime = " + (SystemClock.elapsedRealtime() - processStartTime));
  }

  /**
   * 重试拉全量bundle
   */
  public static void retryFullBundle(@NonNull UpdateAppData.Business business, @Nullable DownloadAndProcessListener cb) {
    // Requests the same name and version again through PmInstaller and passes the original
    // listener along.
    PmInstaller.get().getSpecifiedBusiness(business.getName(), business.getVersion(), cb);
  }

  /**
   * 解压压缩包
   */
  public static boolean unzipBusiness(@NonNull String zipPath, @NonNull UpdateAppData.Business business) {
    long startTime = SystemClock.elapsedRealtime();
    boolean unZip = FileUtils.unZip(zipPath);
    long spendTime = SystemClock.elapsedRealtime() - startTime;
    EventTrackProxy.get().trackSuccessAndTimeEvent(TrackEventEnum.HotReload.DECOMPRESSION_ZIP.getTag(),
        TrackEventEnum.HotReload.DECOMPRESSION_ZIP.getEvent(), unZip, spendTime, business.getName(), business.getVersion());
    return unZip;
  }

  public static boolean verifyBusinessMD5(@NonNull String filePath, @NonNull UpdateAppData.Business business) {
    long startTime = SystemClock.elapsedRealtime();
    String md5FromFile = FileUtils.getFileMD5ToString(filePath);
    // A null expected MD5 fails, and because equalsIgnoreCase returns false for a null argument, a
    // file hash of null fails too; case differences in the hex digits are ignored.
    boolean result = business.getMd5() != null &&  business.getMd5().equalsIgnoreCase(md5FromFile);
    long spendTime = SystemClock.elapsedRealtime() - startTime;
    EventTrackProxy.get().trackSuccessAndTimeEvent(TrackEventEnum.HotReload.VERIFY_FILE_MD5.getTag(),
        TrackEventEnum.HotReload.VERIFY_FILE_MD5.getEvent(), result, spendTime, business.getName(), business.getVersion());
    return result;
  }

}
