/*
 * Loads React Native bundles into a ReactInstanceManager in two stages. First the common bundle,
 * which creates the React context; then per-app bundles, added to that context's CatalystInstance.
 * loadMainBundle queues listeners, starts context creation once, and on success or failure
 * notifies and clears the queue; callers after success are answered at once. loadBundleByApp needs
 * the context from a successful main load and records each bundle name so none loads twice. Paths
 * starting with the assets prefix are read from Android assets, others from files.
 */
package com.dalveren.react.sdk.multi;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.dalveren.react.sdk.ReactSDK;
import com.dalveren.react.sdk.log.ReactLog;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;
import com.dalveren.react.sdk.reactmanager.ReactManagerService;
import com.dalveren.react.sdk.tracker.EventTrackProxy;
import com.dalveren.react.sdk.tracker.TrackEventEnum;
import com.dalveren.react.sdk.util.task.TaskManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MultiBundleLoader {
    public static final String TAG = "MultiBundleLoader";
    public static final String COMMON_BUNDLE_END_NAME = ".android.js";
    public static final String HERMES_BUNDLE_END_NAME = ".android.hermes";

    /**
     * Listeners waiting for the common bundle; filled while a load is pending and emptied by
     * either notify method.
     */
    public final List<MainBundleLoaderListener> bundleLoaderListeners = new ArrayList<>();
    /**
     * Names of per-app bundles already loaded, for example "shop.android.hermes"; a name is added
     * only after its load call returns without throwing.
     */
    public final HashSet<String> bundles = new HashSet<>();
    /**
     * Set true only from the React instance callback, once the context exists; after that,
     * loadMainBundle answers callers at once with fromCache true.
     */
    public volatile boolean hasLoadedBundle = false;
    /**
     * Set when context creation starts and never cleared by this class, so later calls only queue
     * their listener; it stays false after an invalid-path failure, letting a later call retry.
     */
    public volatile boolean hasStartLoadBundle;

    /**
     * Prefix marking a bundle path as an Android asset rather than a file.
     */
    public static final String ASSERT = "assets://";

    /**
     * Returns the second slash-separated segment: "bundles/shop/index" gives "shop", and "/shop/x"
     * gives "shop" because the leading slash yields an empty first segment. A name without a
     * slash, or null or empty input, gives null.
     */
    public static String getAppName(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return null;
        }
        String[] names = bundleName.split("[/]");
        if (names != null && names.length > 1) {
            return names[1];
        }
        return null;
    }

    @UiThread
    public void loadMainBundle(MainBundleLoaderListener loaderListener, ReactInstanceManager reactInstanceManager) {
        ReactLog.i(TAG, "loadMainBundle: hasLoadedBundle = " + hasLoadedBundle);

        if (reactInstanceManager == null) {
            // Fails this caller and listeners queued by earlier calls and records a failed common load.
            addListener(loaderListener);
            notifyListenerFail("reactInstanceManager == null");
            EventTrackProxy.get().trackSuccessRateEvent(TrackEventEnum.LoadBundle.COMMON_LOAD.getTag(), TrackEventEnum.LoadBundle.COMMON_LOAD.getEvent(), TrackEventEnum.ErrorCode.FAIL.getCode(), "common", ReactManagerService.get().getCommonBundleVersion());
            return;
        }
        if (hasLoadedBundle) {
            if (loaderListener != null) {
                loaderListener.onLoadSuccess(true);
            }
            return;
        }
        addListener(loaderListener);
        if (hasStartLoadBundle) {
            return;
        }
        String commonBundlePath = ReactManagerService.get().getCommonBundlePath();
        ReactLog.i(TAG, "loadMainBundle " + commonBundlePath);
        // Asset paths skip the file check because they are not on the file system; a file path
        // must exist and be non-empty.
        boolean checkResult = commonBundlePath.startsWith(ASSERT) || checkFileValid(commonBundlePath);
        if (checkResult) {
            hasStartLoadBundle = true;
            long startTime = SystemClock.elapsedRealtime();
            reactInstanceManager.createReactContextInBackground();
            // The completion callback is posted to the UI thread, where loadMainBundle runs, so
            // the listener list and flags are touched from that thread.
            reactInstanceManager.addReactInstanceEventListener(context ->
                    TaskManager.postOnUIThread(() -> {
                        ReactLog.i(TAG, "loadMainBundle, addReactInstance success");
                        hasLoadedBundle = true;
                        // fromCache false marks listeners that waited for this load, as opposed to
                        // those answered immediately at the hasLoadedBundle check.
                        notifyListenerSuccess(false);
                        long spendTime = SystemClock.elapsedRealtime() - startTime;
                        ReactLog.i(TAG, "loadMainBundle: spend time = " + spendTime);
                        EventTrackProxy.get().trackSuccessAndTimeEvent(TrackEventEnum.LoadBundle.COMMON_LOAD.getTag(), TrackEventEnum.LoadBundle.COMMON_LOAD.getEvent(), true, spendTime, "common", ReactManagerService.get().getCommonBundleVersion());
                    }));
        } else {
            ReactLog.i(TAG, "loadMainBundle, mainBundle is not valid");
            notifyListenerFail("mainbundle is not valid");
            EventTrackProxy.get().trackSuccessRateEvent(TrackEventEnum.LoadBundle.COMMON_LOAD.getTag(), TrackEventEnum.LoadBundle.COMMON_LOAD.getEvent(), TrackEventEnum.ErrorCode.FAIL.getCode(), "common", ReactManagerService.get().getCommonBundleVersion());
        }
    }

    public boolean isLoadMainBundleSuccess() {
        return hasLoadedBundle;
    }

    // returns 3 when loaded or skipped, 2 when already loaded, 1 on failure
    public int loadBundleByApp(AppRecord appRecord, ReactInstanceManager reactInstanceManager, boolean changeLazyLoad) {
        ReactLog.i(TAG, "loadBundleByApp: ");
        // A lazy-load change reports success without loading anything or touching the bundles set.
        if (changeLazyLoad) {
            return 3;
        }
        if (appRecord == null || reactInstanceManager == null) {
            return 1;
        }
        // The suffix follows the Hermes setting: app "shop" gives "shop.android.hermes" with
        // Hermes on and "shop.android.js" otherwise.
        String bundleName = appRecord.getName() + (ReactSDK.INSTANCE.getConfig().isEnableHermes() ? HERMES_BUNDLE_END_NAME : COMMON_BUNDLE_END_NAME);
        ReactLog.i(TAG, "loadBundleByApp: bundleName = " + bundleName);
        if (TextUtils.isEmpty(bundleName)) {
            return 1;
        }
        if (bundles.contains(bundleName)) {
            return 2;
        }
        try {
            CatalystInstance instance = getCatalystInstance(reactInstanceManager);
            // No CatalystInstance means the common bundle has not yet produced a React context, so
            // this falls through to the failure result.
            if (instance != null) {
                ReactLog.i(TAG, "loadBundleByApp: getCatalystInstance success");
                String bundlePath = getBundlePath(appRecord, bundleName);

                // The asset branch applies when the app's sandbox path itself starts with the
                // assets prefix.
                if (bundlePath.startsWith(ASSERT)) {
                    loadBundleFromAsset(instance, bundlePath);
                } else {
                    loadBundleFromFile(instance, bundlePath);
                }

                // Recorded only after the script call returns, so a load that throws can be
                // retried.
                bundles.add(bundleName);
                return 3;
            }
        } catch (Throwable t) {
            // Any Throwable is logged and turned into the failure result instead of propagating.
            ReactLog.e(TAG, "loadBundleByApp: ", t);
        }
        return 1;
    }

    private String getBundlePath(@NonNull AppRecord appRecord, String bundleName) {
        return ReactManagerService.get().getAppSandboxPath(appRecord) + File.separator + bundleName;
    }

    private CatalystInstance getCatalystInstance(ReactInstanceManager reactInstanceManager) {
        if (reactInstanceManager == null) {
            return null;
        }
        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        if (reactContext == null) {
            return null;
        }
        return reactContext.getCatalystInstance();
    }

    private void addListener(MainBundleLoaderListener loaderListener) {
        if (loaderListener != null) {
            bundleLoaderListeners.add(loaderListener);
        }
    }

    private void notifyListenerFail(String msg) {
        if (bundleLoaderListeners != null) {
            for (MainBundleLoaderListener loaderListener : bundleLoaderListeners) {
                loaderListener.onFail(msg);
            }
            bundleLoaderListeners.clear();
        }
    }

    private void notifyListenerSuccess(boolean fromCache) {
        for (MainBundleLoaderListener loaderListener : bundleLoaderListeners) {
            loaderListener.onLoadSuccess(fromCache);
        }
        bundleLoaderListeners.clear();
    }

    private boolean checkFileValid(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.length() > 0;
    }

    private void loadBundleFromAsset(CatalystInstance instance, String bundlePath) {
        long startTime = SystemClock.elapsedRealtime();
        String assetBundlePath;
        // Adds the prefix only when it is missing, so a path never gets it twice; paths from
        // loadBundleByApp already have it.
        if (!bundlePath.startsWith(ASSERT)) {
            assetBundlePath = ASSERT + bundlePath;
        } else {
            assetBundlePath = bundlePath;
        }

        // The false flag asks React Native not to load the script synchronously.
        instance.loadScriptFromAssets(ReactSDK.INSTANCE.getContext().getAssets(), assetBundlePath, false);

        long spendTime = SystemClock.elapsedRealtime() - startTime;
        ReactLog.i(TAG, "loadScriptFromAssets: spend time = " + spendTime);
    }

    private void loadBundleFromFile(CatalystInstance instance, String bundlePath) {
        long startTime = SystemClock.elapsedRealtime();
        instance.loadScriptFromFile(bundlePath, bundlePath, false);
        long spendTime = SystemClock.elapsedRealtime() - startTime;
        ReactLog.i(TAG, "loadBundleFromFile: spend time = " + spendTime);
    }

    public interface BundleLoaderListener {
        void onFirstLoad();

        void onRender();

        void onBeginLoading();

        void onEndLoading();

        void onUIError();
    }

    /**
     * Result of the common-bundle load; each queued listener gets exactly one of these calls per
     * completed attempt.
     */
    public interface MainBundleLoaderListener {
        void onLoadSuccess(boolean fromCache);

        void onFail(String msg);
    }
}
