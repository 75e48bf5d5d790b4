/*
 * Keeps track of which React bundle versions are installed and brings them up to date from a
 * remote manifest. On first launch for an app version, installAppIfNeed seeds the records from the
 * bundles packed in the APK. Later launches load the records saved in MMKV. checkUpdate sends the
 * installed names and versions to the server, and parseManifest turns the reply into download
 * work. The common bundle is downloaded first, then the independent and grouped businesses. Each
 * successful install goes through updateApp, which records the new version in newAppVersions and
 * persists it, while appVersions keeps the set that was loaded at start.
 */
package com.dalveren.react.sdk.packagemanager.update;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.react.sdk.ReactSDK;
import com.dalveren.react.sdk.config.InitListener;
import com.dalveren.react.sdk.debug.DebugPackageManagerService;
import com.dalveren.react.sdk.log.ReactLog;
import com.dalveren.react.sdk.packagemanager.PackageManagerService;
import com.dalveren.react.sdk.packagemanager.app.AppManifest;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;
import com.dalveren.react.sdk.packagemanager.app.AppRecords;
import com.dalveren.react.sdk.packagemanager.app.AppVersion;
import com.dalveren.react.sdk.packagemanager.update.download.DownloadHelper;
import com.dalveren.react.sdk.util.FileUtils;
import com.dalveren.react.sdk.util.GsonUtil;
import com.dalveren.react.sdk.util.MMKVHelper;
import com.dalveren.react.sdk.util.task.TaskManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PmInstaller {
    public static final String TAG = "PmInstaller";
    public static final String MINIAPPS = "miniapps";
    public static final String BUNDLE_ZIP = "bundle.zip";
    public static final String PATCH_ZIP = "patch.zip";

    /**
     * Lazily created singleton. It is volatile so the double-checked locking in get() publishes a
     * fully constructed instance to other threads.
     */
    public static volatile PmInstaller instance;

    /**
     * Loaded once from MMKV or built on first install. Within this class updateApp never modifies
     * it, so getBizCurVersion and getAppRecords keep seeing the versions from startup.
     */
    @Nullable
    public AppRecords appVersions;// 当前应用
    public AppRecords newAppVersions;// 每次下载成功会更新
    /**
     * Maps a bundle name to the single version shipped inside the APK. It is filled by
     * installAppIfNeed; until then isBundleInApk is false for every name.
     */
    public final HashMap<String, Integer> mInternalBundleVersion = new HashMap<>();

    /**
     * Removes superseded bundle directories under a business's storage path once a newer version
     * is recorded.
     */
    public final IOrganizer packageOrganizer = new PackageOrganizer();

    /**
     * The first check avoids locking once the instance exists. The second, inside the lock, stops
     * two racing threads from each creating an instance.
     */
    public static PmInstaller get() {
        if (instance == null) {
            synchronized (PmInstaller.class) {
                if (instance == null) {
                    instance = new PmInstaller();
                }
            }
        }
        return instance;
    }

    /**
     * Resolves the business directory (creating it if absent) and passes the old and new version
     * numbers to the organizer.
     */
    private void deleteUselessPackage(String name, int oldVersion, int newVersion) {
        packageOrganizer.deleteUselessPackage(getStoragePath(name), oldVersion, newVersion);
    }

    private void deleteUselessPackageForGroup(UpdateAppData.BusinessGroup businessGroup) {
        for (UpdateAppData.Business b : businessGroup.getBusinesses()) {
            if (b == null) {
                continue;
            }
            deleteUselessPackage(b.getName(), b.getOldVersion(), b.getVersion());
        }
    }

    /**
     * When a common bundle is present, nothing else starts until it succeeds. If common fails,
     * only the failure is logged and no independent or dependent business is downloaded in this
     * round.
     */
    private void downloadAndInstall(UpdateAppData updateAppData) {
        if (updateAppData == null) {
            return;
        }
        if (updateAppData.getCommon() != null) {
            ReactLog.i(TAG, "downloadAndInstall: download common bundle first, updateAppData: %s", updateAppData);
            final long startTime = SystemClock.elapsedRealtime();
            // 如果存在 common，那么首先下载它， 然后下载独立业务以及其他依赖包
            DownloadHelper.downloadAndProcess(updateAppData.getCommon(), new DownloadHelper.DownloadAndProcessListener() {
                @Override
                public void onFail(String message) {
                    ReactLog.i(TAG, "download common onFail: spend time = " + (SystemClock.elapsedRealtime() - startTime) + "ms");
                    ReactLog.e(TAG, "download common onFail ", new Exception(message));
                }

                @Override
                public void onSuccess(final UpdateAppData.Business common) {
                    ReactLog.i(TAG, "download common onSuccess: spend time = " + (SystemClock.elapsedRealtime() - startTime) + "ms");
                    // Other downloads start before common is recorded. Their success callbacks
                    // then run updateApp independently of common's own updateApp.
                    downloadIndependentBusiness(updateAppData);
                    downloadDependentBusiness(updateAppData);
                    //common完成后首先需要标记旧版本，然后替换当前bundle
                    common.setOldVersion(getBizCurVersion(common.getName()));
                    updateApp(common.getName(), common.getVersion());
                    //删除旧版common的包
                    deleteUselessPackage(common.getName(), common.getOldVersion(), common.getVersion());
                }
            });
        } else {
            downloadIndependentBusiness(updateAppData);
            downloadDependentBusiness(updateAppData);
        }
    }

    /**
     * A group is recorded only after group.isSuccess() reports true following a success. This
     * keeps the businesses in a group from being applied one at a time.
     */
    private void downloadDependentBusiness(@NonNull final UpdateAppData updateAppData) {
        if (updateAppData.getDependentBusiness() == null) {
            return;
        }
        ReactLog.i(TAG, "downloadDependentBusiness updateAppData: %s", updateAppData);
        // 如果依赖的业务下载成功， 只有当所有的业务都下载成功后，才可以进行更新
        for (final UpdateAppData.BusinessGroup group : updateAppData.getDependentBusiness()) {
            if (group == null || group.getBusinesses() == null) {
                continue;
            }
            for (final UpdateAppData.Business b : group.getBusinesses()) {
                // A null business ends the whole method at this point. Businesses and groups after
                // it get no download started.
                if (b == null) {
                    ReactLog.w(TAG, "downloadDependentBusiness: business == null");
                    return;
                }
                ReactLog.i(TAG, "downloadDependentBusiness business:%s %s", b.getName(), b);
                DownloadHelper.downloadAndProcess(b, new DownloadHelper.DownloadAndProcessListener() {
                    @Override
                    public void onSuccess(UpdateAppData.Business business) {
                        ReactLog.i(TAG, "downloadDependentBusiness onSuccess: business=%s, updateAppData=%s", business, updateAppData);
                        group.oneSuccess();
                        //更新版本信息
                        business.setOldVersion(getBizCurVersion(business.getName()));
                        // Each success records its old version before the group check, so by the
                        // time the group is applied, every business carries the oldVersion that
                        // deleteUselessPackageForGroup needs.
                        if (group.isSuccess()) {
                            updateBusinessGroup(group);
                            //删除旧版本
                            deleteUselessPackageForGroup(group);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        group.oneFail();
                        ReactLog.e(TAG, "downloadDependentBusiness onFail: business=%s, updateAppData=%s", b, updateAppData);
                    }
                });
            }
        }
    }

    /**
     * Each business is downloaded and applied on its own. A failure affects only that business and
     * is just logged.
     */
    private void downloadIndependentBusiness(@NonNull final UpdateAppData updateAppData) {
        if (updateAppData.getIndependentBusiness() == null) {
            return;
        }
        ReactLog.i(TAG, "downloadIndependentBusiness updateAppData=%s", updateAppData);
        for (final UpdateAppData.Business b : updateAppData.getIndependentBusiness()) {
            if (b == null) {
                continue;
            }
            ReactLog.i(TAG, "downloadIndependentBusiness business:%s %s", b.getName(), b);
            DownloadHelper.downloadAndProcess(b, new DownloadHelper.DownloadAndProcessListener() {
                @Override
                public void onSuccess(final UpdateAppData.Business business) {
                    ReactLog.i(TAG, "downloadIndependentBusiness onSuccess: business=%s, updateAppData=%s", business, updateAppData);
                    business.setOldVersion(getBizCurVersion(business.getName()));
                    updateApp(business.getName(), business.getVersion());
                    //删除旧版本
                    deleteUselessPackage(business.getName(), business.getOldVersion(), business.getVersion());
                }

                @Override
                public void onFail(String message) {
                    ReactLog.e(TAG, "downloadAndProcess onFail: business=%s, updateAppData=%s", b, updateAppData);
                }
            });
        }
    }

    /**
     * Reads from appVersions, not newAppVersions, so the "old" version is the one loaded at
     * startup. It returns 0 when no records were loaded.
     */
    private int getBizCurVersion(String bizName) {
        if (appVersions != null) {
            return appVersions.getAppVersion(bizName);
        } else {
            ReactLog.e(TAG, "getBizCurVersion:", new Exception("appVersions = null"));
            return 0;
        }
    }

    // 此处一次性返回所有业务的信息
    private List<RequestData.BusinessData> getBusinessList() {
        // Takes records from PackageManagerService and skips invalid ones. Versions are sent as
        // strings, e.g. version 12 becomes "12".
        List<RequestData.BusinessData> businessDataList = new ArrayList<>();
        if (PackageManagerService.getInstance().getAppRecords() != null) {
            for (AppRecord appRecord : PackageManagerService.getInstance().getAppRecords()) {
                if (appRecord == null || !appRecord.isValid()) {
                    continue;
                }
                businessDataList.add(new RequestData.BusinessData(appRecord.getName(), String.valueOf(appRecord.getVersion())));
            }
        }
        ReactLog.i(TAG, "getBusinessList: result = " + businessDataList);
        return businessDataList;
    }

    /**
     * Debug-bundle mode uses a separate key, so debug and release version records never overwrite
     * each other.
     */
    private String getSharedPreferencesKey() {
        if (ReactSDK.INSTANCE.getDebugConfig().isEnableDebugBundle()) {
            return "debug_key_app_version";
        }
        return "key_app_version";
    }

    /**
     * Debug and release bundles live in separate directories under filesDir.
     */
    private String getStoragePathName() {
        if (ReactSDK.INSTANCE.getDebugConfig().isEnableDebugBundle()) {
            return "debug_rn";
        }
        return "release_rn";
    }

    /**
     * Loads only once; later calls return at once even if updateApp has since saved newer data.
     */
    private void initAppRecordIfNeed() {
        ReactLog.i(TAG, "initAppRecordIfNeed");
        if (appVersions != null) {
            return;
        }
        // If nothing is stored or the JSON fails to parse, appVersions stays null. The debug merge
        // below is still called with that null.
        String jsonStr = MMKVHelper.decodeString(getSharedPreferencesKey(), null);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                appVersions = GsonUtil.GSON.fromJson(jsonStr, AppRecords.class);
            } catch (Throwable e) {
                ReactLog.e(TAG, "initAppRecordIfNeed: ", e);
            }
        }
        // hotupdate debug
        DebugPackageManagerService.get().mixHotUpdateBundleAndDebugBundle(appVersions);
    }

    /**
     * Does nothing when the response reports no update, so an empty manifest starts no downloads.
     */
    private void parseManifest(@NonNull ResponseData manifest) {
        if (manifest.hasUpdate()) {
            ReactLog.i(TAG, "parseManifest");
            UpdateAppData updateAppData = ResponseParseHelper.transform(manifest);
            ReactLog.i(TAG, "parseManifest %s --> %s", manifest, updateAppData);
            downloadAndInstall(updateAppData);
        }
    }

    /**
     * 保存数据到 preference
     *
     * @param updated updated == true 时，保存 newAppVersions，否则，保存 appVersions
     */
    private void saveAppVersion(boolean updated) {
        // If the chosen records are null, nothing is written and the previously stored JSON stays.
        final AppRecords ars = updated ? newAppVersions : appVersions;
        if (ars != null) {
            MMKVHelper.encode(getSharedPreferencesKey(), ars.toJson());
        }
    }

    /**
     * Applies every non-null business in the group through updateApp. Each one is saved separately
     * as it is applied.
     */
    private void updateBusinessGroup(@NonNull UpdateAppData.BusinessGroup businessGroup) {
        ReactLog.i(TAG, "updateBusinessGroup");
        // group 下的业务都下载成功，那么更新业务版本信息
        for (UpdateAppData.Business b : businessGroup.getBusinesses()) {
            if (b == null) {
                continue;
            }
            updateApp(b.getName(), b.getVersion());
        }
    }

    /**
     * The stack trace logs who asked for the check. The request lists every valid installed
     * business so the server can answer with only what needs updating.
     */
    public void checkUpdate() {
        ReactLog.i(TAG, "checkUpdate, triggered from " + Log.getStackTraceString(new Throwable()));
        //此处可检测已安装业务有无需要更新
        final List<RequestData.BusinessData> businessDataList = getBusinessList();
        final RequestData requestData = RequestData.build()
            .setAppVer(ReactSDK.INSTANCE.getAppInfo().getAppVersionName())
            .setPlatform("android")
            .setRegion(ReactSDK.INSTANCE.getAppInfo().getRegion())
            .setProjectName(ReactSDK.INSTANCE.getAppInfo().getAppName())
            .setDeviceId(ReactSDK.INSTANCE.getAppInfo().getDeviceId())
            .setUid(ReactSDK.INSTANCE.getAppInfo().getUid())
            .setBusinessList(businessDataList);
        final long startTime = SystemClock.elapsedRealtime();
        HttpUpdateHelper.checkManifest(requestData, new HttpUpdateHelper.CheckManifestListener() {
            @Override
            public void onSuccess(@NonNull ResponseData response) {
                ReactLog.i(TAG, "checkManifest onSuccess: spend time = %dms, request = %s, response = %s", SystemClock.elapsedRealtime() - startTime, requestData, response);
                parseManifest(response);
            }

            @Override
            public void onFail(String message) {
                ReactLog.i(TAG, "checkManifest onFail: spend time = %dms, request = %s, message = %s", SystemClock.elapsedRealtime() - startTime, requestData, message);
                ReactLog.e(TAG, "checkManifest onFail ", new Exception(message));
            }
        });
    }

    /**
     * Returns an empty list instead of null when no records could be loaded.
     */
    public List<AppRecord> getAppRecords() {
        initAppRecordIfNeed();
        return (appVersions != null) ? appVersions.getAppVersions() : Collections.emptyList();
    }

    /**
     * Need to make sure that the return result is within apk first, which means the isBundleInApk(String name, int version) should be true.
     *
     * @param name bundle name
     * @param version bundle version
     * @return bundle file directory path in assets
     */
    public String getBundleDirPathInAssets(String name, int version) {
        // For example, name "home" and version 3 give "miniapps/home/3". No check is made that the
        // directory exists.
        return MINIAPPS + File.separator + name + File.separator + version;
    }

    /**
     * Get Bundle Uri
     *
     * @param name bundle name
     * @param version bundle version
     * @return if bundle file is in apk, then uri string is "assets://miniapps/name/version", else local file directory path.
     */
    public String getBundleDirUri(String name, int version) {
        if (isBundleInApk(name, version)) {
            return "assets://" + MINIAPPS + File.separator + name + File.separator + version;
        } else {
            return getStoragePath(name, version);
        }
    }

    public void getSpecifiedBusiness(final String businessName,
                                     final int businessVersion,
                                     final DownloadHelper.DownloadAndProcessListener downloadAndProcessListener) {
        // Invalid input returns without calling the listener at all. On success the result is only
        // passed on; updateApp is not called here, so recording the version is up to the caller.
        if (TextUtils.isEmpty(businessName) || businessVersion <= 0) {
            return;
        }
        ReactLog.i(TAG, "getSpecifiedBusiness");
        final RequestData.BusinessData businessData = new RequestData.BusinessData(businessName, String.valueOf(businessVersion));
        List<RequestData.BusinessData> businessDataList = new ArrayList<>(2);
        businessDataList.add(businessData);
        final RequestData requestData = RequestData.build()
            .setAppVer(ReactSDK.INSTANCE.getAppInfo().getAppVersionName())
            .setPlatform("android")
            .setRegion(ReactSDK.INSTANCE.getAppInfo().getRegion())
            .setProjectName(ReactSDK.INSTANCE.getAppInfo().getAppName())
            .setDeviceId(ReactSDK.INSTANCE.getAppInfo().getDeviceId())
            .setUid(ReactSDK.INSTANCE.getAppInfo().getUid())
            .setBusinessList(businessDataList);
        HttpUpdateHelper.getSpecificBusiness(requestData, new HttpUpdateHelper.SpecificBusinessListener() {
            @Override
            public void onSuccess(@NonNull UpdateAppData.Business business) {
                ReactLog.i(TAG, "getSpecificBusiness onSuccess");
                // Both failure paths, the lookup and the download, reach the caller's onFail with
                // the same kind of message string.
                DownloadHelper.downloadAndProcess(business, new DownloadHelper.DownloadAndProcessListener() {
                    @Override
                    public void onSuccess(UpdateAppData.Business business) {
                        ReactLog.i(TAG, "getSpecificBusiness download onSuccess");
                        if (downloadAndProcessListener != null) {
                            downloadAndProcessListener.onSuccess(business);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        ReactLog.e(TAG, "getSpecificBusiness download onFail, ", new Exception(message));
                        if (downloadAndProcessListener != null) {
                            downloadAndProcessListener.onFail(message);
                        }
                    }
                });
            }

            @Override
            public void onFail(String message) {
                ReactLog.e(TAG, "getSpecificBusiness onFail", new Exception(message));
                if (downloadAndProcessListener != null) {
                    downloadAndProcessListener.onFail(message);
                }
            }
        });
    }

    /**
     * Get Business Path
     */
    public String getStoragePath(String name, int version) {
        // Returns the per-version directory. As a side effect, the parent business directory is
        // created.
        return getStoragePath(name) + File.separator + version;
    }

    public void installAppIfNeed(final InitListener initListener) {
        ReactLog.i(TAG, "installAppIfNeed");

        // The app version name is appended to the key, so a new APK version counts as not
        // initialized and re-seeds the records from its bundled list.
        String prefKey = getSharedPreferencesKey() + ReactSDK.INSTANCE.getAppInfo().getAppVersionName();
        final List<AppVersion> list = ReactSDK.INSTANCE.getReactInterface().getAppVersionsInApk();
        // An APK with no bundled versions is treated as a fatal setup error, not as an empty
        // install.
        if (list == null || list.size() == 0) {
            throw new RuntimeException("installAppIfNeed failed, because no bundle info!");
        }
        for (AppVersion app : list) {
            mInternalBundleVersion.put(app.getName(), app.getVersion());
        }

        // On a launch that is already initialized, the stored records are loaded synchronously and
        // onReady is called on the caller's thread.
        boolean isInit = MMKVHelper.decodeBool(prefKey, false);
        if (isInit) {
            initAppRecordIfNeed();
            if (initListener != null) {
                initListener.onReady();
            }
            return;
        }

        // On the first launch for this app version, reading every bundled manifest runs off the
        // main thread. The freshly built records replace anything stored earlier.
        TaskManager.postOnHeavyThread(()-> {
            // 首次安装
            appVersions = new AppRecords();
            for (AppVersion appVersion : list) {
                AppRecord appRecord = AppRecord.build()
                    .setName(appVersion.getName())
                    .setVersion(appVersion.getVersion());
                readAppManifest(appRecord, true);
                appVersions.add(appRecord);
            }
            // The records are saved before the init flag is set. If the process dies in between,
            // the next launch simply seeds again.
            saveAppVersion(false);
            MMKVHelper.encode(prefKey, true);

            if (initListener != null) {
                // On first install, onReady is posted to the front of the UI thread queue. The
                // caller therefore gets it asynchronously, unlike in the already-initialized path.
                TaskManager.postAtFrontOfUIThread(initListener::onReady);
            }
        });
    }

    /**
     * Judge bundle file is in app or not?
     *
     * @param name bundle name
     * @param version bundle version
     * @return if true, bundle file exist in apk.
     */
    public boolean isBundleInApk(String name, int version) {
        // Only an exact match counts. With home shipped at version 3, a request for home at
        // version 4 returns false and resolves to local storage.
        Integer v = mInternalBundleVersion.get(name);
        return v != null && v == version;
    }

    public void readAppManifest(AppRecord appRecord, boolean forceClearPages) {
        if (appRecord == null || !appRecord.isValid()) {
            return;
        }
        ReactLog.i(TAG, "readAppManifest: appRecord.name = " + appRecord.getName() + ", appRecord.version = " + appRecord.getVersion() + ", forceClearPages = " + forceClearPages);
        String content;
        //此处从asset 读
        if (isBundleInApk(appRecord.getName(), appRecord.getVersion())) {
            // Whether the manifest is read from assets or from filesDir depends on the same
            // exact-version check as getBundleDirUri, so both always agree on where the bundle
            // lives.
            content = FileUtils.readContentFromAssets(getBundleDirPathInAssets(appRecord.getName(), appRecord.getVersion()) + File.separator + "manifest.json",
                    "UTF-8");
        } else {
            content = FileUtils.readContent(getStoragePath(appRecord.getName(), appRecord.getVersion()) + File.separator + "manifest.json",
                    "UTF-8");
        }
        // Pages are cleared before the content is checked. A missing or empty manifest with
        // forceClearPages therefore leaves the record with no pages.
        if (forceClearPages) {
            // 清空业务的 pages 信息
            appRecord.clearPages();
        }
        if (!TextUtils.isEmpty(content)) {
            // Pages are appended to the record's existing ones. Without forceClearPages, pages
            // from an earlier read stay in place.
            AppManifest appManifest = GsonUtil.GSON.fromJson(content, AppManifest.class);
            if (appManifest != null && appManifest.getPages() != null) {
                for (String page : appManifest.getPages()) {
                    appRecord.addPage(page);
                }
            }
        }
    }

    /**
     * Names that are empty, versions of 0 or below, or a state with no loaded records are ignored
     * without any error.
     */
    public void updateApp(String name, int version) {
        ReactLog.i(TAG, "updateApp: name = " + name + " version = " + version);
        initAppRecordIfNeed();
        if (appVersions == null || TextUtils.isEmpty(name) || version <= 0) {
            return;
        }
        // The first update copies the loaded records. Later updates build on that copy, so several
        // businesses updated in one session all end up in one saved set.
        if (newAppVersions == null) {
            newAppVersions = appVersions.deepCopy();
        }
        // The save happens only when the records report a change. The saved set is what
        // initAppRecordIfNeed loads on the next start.
        if (newAppVersions.updateApp(name, version)) {
            saveAppVersion(true);
            // hotupdate debug
            DebugPackageManagerService.get().mixHotUpdateBundleAndDebugBundle(appVersions);
        }
    }

    /**
     * Get Bundle Path
     */
    public String getStoragePath(String appName) {
        // Creates the directory on every call. Callers such as deleteUselessPackage can therefore
        // rely on it existing.
        String path = getStoragePath() + File.separator + MINIAPPS + File.separator + appName;
        FileUtils.createOrExistsDir(path);
        return path;
    }

    private String getStoragePath() {
        // The root is the app's private files directory plus the debug or release folder name.
        return ReactSDK.INSTANCE.getContext().getFilesDir() + File.separator + getStoragePathName();
    }
}
