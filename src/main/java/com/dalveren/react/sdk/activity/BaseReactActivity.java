/*
 * Hosts one React Native screen inside a proxy activity. onCreate resolves the app record and its
 * ReactRuntime, then asks the runtime to load the main bundle. Once the bundle loads, it builds
 * the view and starts the module named in the intent data in a ReactRootView inside a
 * ReactViewContainer. Resume and pause forward host events to the ReactInstanceManager and post
 * appear, reappear or disappear notifiers on the root view, with mHasAppeared and mIsResume shared
 * between those callbacks and the load callback. Permission requests go through one
 * PermissionHandler, and bridge-module helpers are kept per module name.
 */
package com.dalveren.react.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.dalveren.react.sdk.ReactSDK;
import com.dalveren.react.sdk.activity.lifecycle.IReactLifecycleManager;
import com.dalveren.react.sdk.activity.lifecycle.ReactActivityLifecycleNotifier;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import com.dalveren.react.sdk.log.ReactLog;
import com.dalveren.react.sdk.multi.MultiBundleLoader;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;
import com.dalveren.react.sdk.processmanager.ProcessRecord;
import com.dalveren.react.sdk.reactmanager.ReactManagerService;
import com.dalveren.react.sdk.reactmanager.ReactRuntime;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import app.navigation2.IntentUtils;
import app.navigation4.NavigationListener;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import permission.PermissionHandler;
import permissions.PermissionAwareActivity;
import permissions.PermissionCallbacks;

public class BaseReactActivity extends AbsPluginActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity, IReactHost, IReactLifecycleManager, NavigationListener<ReactActivityData>, LifecycleOwner {

    public static final String MODULE_NAME = "moduleName";
    public static final String PUSH_DATA_KEY = "PUSH_DATA_KEY";
    /**
     * Built from the class literal, so every subclass logs under the same value,
     * BaseReactActivity_BaseReactActivity.
     */
    public final String TAG = "BaseReactActivity_" + BaseReactActivity.class.getSimpleName();

    /**
     * Created in initReactView, so these stay null until the main bundle has loaded; onDestroy and
     * onNavigationResult check for that.
     */
    public ReactActivityLifecycleNotifier mAppearNotifier;
    public ReactActivityLifecycleNotifier mReappearNotifier;
    public ReactActivityLifecycleNotifier mDisappearNotifier;

    public ReactRootView mReactRootView;
    public ReactViewContainer mContainer;
    /**
     * Keyed by module name; putting a second helper under the same name replaces the first.
     */
    public HashMap<String, ReactBaseModuleHelper> mHelperMap = new HashMap<>();

    public ReactRuntime reactRuntime;

    public PermissionHandler mPermissionHandler = new PermissionHandler();

    /**
     * Decides whether the next appear is sent as a first appear or as a reappear; it is only ever
     * set to true.
     */
    public boolean mHasAppeared = false;

    /**
     * True between onResume and onPause, so a bundle that finishes loading later can tell whether
     * the first appear event is still due.
     */
    public boolean mIsResume = false;

    /**
     * Returns false when no AppRecord is found, when a first-time init lacks the ProcessRecord
     * extra, or when init yields no runtime; onCreate then finishes the page. On success
     * reactRuntime is set.
     */
    private boolean initReactIfNeed() {

        AppRecord appRecord = getAppRecord();
        if (appRecord == null) {
            ReactLog.w(TAG, "get appRecord null");
            return false;
        }

        // Not initialized yet: ReactManagerService creates the ReactRuntime
        if (!ReactManagerService.get().isInit(appRecord)) {
            ProcessRecord processRecord = getProxyActivity().getIntent().getParcelableExtra("value_param_process_record");
            if (processRecord == null) {
                return false;
            }
            reactRuntime = ReactManagerService.get().init(appRecord, processRecord);
            if (reactRuntime == null) {
                return false;
            }
        } else {
            reactRuntime = ReactManagerService.get().getReactRuntime(appRecord);
        }

        return true;
    }

    /**
     * Must run only after the main bundle loads, since it uses the runtime's instance manager. The
     * beforeRenderReact hook runs before the container becomes the content view, and
     * startReactApplication fills the container afterwards.
     */
    private void initReactView() {

        mContainer = new ReactViewContainer(getProxyActivity(), reactRuntime.getInstanceManager());
        mAppearNotifier = new ReactActivityLifecycleNotifier(this, "viewWillAppear");
        mReappearNotifier = new ReactActivityLifecycleNotifier(this, "viewWillReappear");
        mDisappearNotifier = new ReactActivityLifecycleNotifier(this, "viewDidDisappear");

        beforeRenderReact();
        getProxyActivity().setContentView(mContainer);
        startReactApplication();

    }

    /**
     * Does nothing until the bundle has loaded and the root view exists. The first appear posts
     * viewWillAppear, later ones post viewWillReappear, and appear=false posts viewDidDisappear;
     * each is posted to the view, not run inline.
     */
    private void notifyViewAppear(boolean appear) {

        if (!reactRuntime.isLoadMainBundleSuccess()) {
            return;
        }

        if (getViewRef() != null) {
            if (appear) {
                if (!mHasAppeared) {
                    getViewRef().post(mAppearNotifier);
                    mHasAppeared = true;
                } else {
                    getViewRef().post(mReappearNotifier);
                }
            } else {
                getViewRef().post(mDisappearNotifier);
            }
        }

    }

    @Override
    public void checkAppPermissions(List<String> appPermissionParams, PermissionCallbacks.PermissionResultCallback callback) {
        ReactLog.i(TAG, "checkAppPermissions");
        mPermissionHandler.checkPermissions(getProxyActivity().getApplicationContext(), appPermissionParams, callback);
    }

    public ReactRuntime getReactRuntime() {
        return reactRuntime;
    }

    /**
     * Prefers the record passed in the intent. Without it, the record is looked up by bundle name,
     * and the result is null if neither source yields one.
     */
    public AppRecord getAppRecord() {
        AppRecord appRecord = getProxyActivity().getIntent().getParcelableExtra("value_param_app_record");
        if (appRecord == null) {
            if (getBundleName() != null) {
                appRecord = ReactSDK.INSTANCE.getAppRecord(getBundleName());
            }
        }
        return appRecord;
    }

    @Nullable
    public String getBundleName() {
        String pageName = getPageName();
        if (TextUtils.isEmpty(pageName)) {
            return null;
        }

        // Splits on slashes and takes the second segment: "/shop/home" gives ["", "shop", "home"]
        // and so "shop", while "home" alone has one segment and gives null.
        String[] realPageName = pageName.split("[/]");
        return realPageName != null && realPageName.length > 1 ? realPageName[1] : null;
    }

    public ReactViewContainer getContainer() {
        return mContainer;
    }

    @Override
    public Activity getContext() {
        return getProxyActivity();
    }

    @Override
    public ReactBaseModuleHelper getHelper(String moduleName) {
        return mHelperMap.get(moduleName);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return getProxyActivity().getLifecycle();
    }

    @Nullable
    public String getPageName() {
        // The page name is the moduleName field of the JSON string under PUSH_DATA_KEY; a missing
        // field gives an empty string. Any failure to read or parse is caught and logged, and the
        // method returns null.
        try {
            Intent intent = getProxyActivity().getIntent();
            String pushMsg = intent.getStringExtra(PUSH_DATA_KEY);
            JSONObject oJson = new JSONObject(pushMsg);
            return oJson.optString(MODULE_NAME);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    @Override
    public ReactContext getReactContext() {
        return reactRuntime.getInstanceManager().getCurrentReactContext();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactRuntime.getInstanceManager();
    }

    @Override
    public int getReactTag() {
        // -1 means no root view exists, which is the case before the bundle loads or after
        // onDestroy.
        if (mReactRootView != null) {
            return mReactRootView.getRootViewTag();
        } else {
            return -1;
        }
    }

    @Override
    public String getScreenName() {
        return getParam().getModuleName();
    }

    @Nullable
    @Override
    public View getViewRef() {
        return mReactRootView;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls AbsPluginActivity's onBackPressed and so reaches the proxy, bypassing this class's
        // React routing; calling this class's onBackPressed here would send the press back to
        // React.
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ReactLog.i(TAG, "onActivityResult: pageName=%s, requestCode=%d, resultCode=%d", getPageName(), requestCode, resultCode);
        // The base handling runs first, then React also receives the result, with the proxy as the
        // activity.
        super.onActivityResult(requestCode, resultCode, data);
        if (reactRuntime.getInstanceManager() != null) {
            reactRuntime.getInstanceManager().onActivityResult(getProxyActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        ReactLog.i(TAG, "onBackPressed: pageName=%s", getPageName());
        // With an instance manager the press goes to React; the default handling runs directly
        // only when there is none.
        if (reactRuntime.getInstanceManager() != null) {
            reactRuntime.getInstanceManager().onBackPressed();
        } else {
            invokeDefaultOnBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ReactLog.i(TAG, "onCreate: pageName=%s", getPageName());
        // The proxy's creation runs first. If no runtime can be resolved, the page is finished and
        // nothing else is set up.
        super.onCreate(savedInstanceState);
        if (!initReactIfNeed()) {
            getProxyActivity().finish();
            return;
        }

        reactRuntime.loadMainBundle(new MultiBundleLoader.MainBundleLoaderListener() {
            @Override
            public void onFail(String message) {
                getProxyActivity().finish();
                ReactLog.e(TAG, "loadMainBundle onFail, pageName=" + getPageName(), new Exception(message));
            }

            @Override
            public void onLoadSuccess(boolean bySync) {
                ReactLog.i(TAG, "loadMainBundle success: pageName=%s, loadedBeforeCall=%b", getPageName(), bySync);
                // The load can complete after the page was destroyed; building a view then would
                // target a dead activity, so the method stops here.
                if (getProxyActivity().isDestroyed()) {
                    return;
                }
                initReactView();

                // Bundle loaded asynchronously while already resumed: send the first appear event now
                if (!bySync && !mHasAppeared && mIsResume && getViewRef() != null) {
                    getViewRef().post(mAppearNotifier);
                    mHasAppeared = true;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        ReactLog.i(TAG, "onDestroy: pageName=%s", getPageName());
        super.onDestroy();
        // Unmounting and clearing the root view makes getViewRef return null, so notifyViewAppear
        // posts nothing afterwards.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }

        // setCancelled is called on each notifier that was created, since one may still be queued
        // on the view; they are null when the view was never built.
        if (mAppearNotifier != null) {
            mAppearNotifier.setCancelled();
        }
        if (mReappearNotifier != null) {
            mReappearNotifier.setCancelled();
        }
        if (mDisappearNotifier != null) {
            mDisappearNotifier.setCancelled();
        }
        beforeRenderDestroy();
        // reactRuntime is null here if onCreate finished the page before resolving it, hence the
        // check before reporting host destroy to React.
        if (reactRuntime != null && reactRuntime.getInstanceManager() != null) {
            reactRuntime.getInstanceManager().onHostDestroy(getProxyActivity());
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens React's developer options dialog and consumes the event instead of
        // reaching the proxy.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactRuntime.getInstanceManager() != null) {
            reactRuntime.getInstanceManager().showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNavigationResult(int requestCode, String resultCode, JsonObject data) {
        // Only the data is kept, as a JSON string on the reappear notifier, so the next reappear
        // event carries it. Request and result codes are not used, and a result arriving before
        // the view is built is dropped.
        if (mReappearNotifier != null) {
            mReappearNotifier.setData(data.toString());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // When React is present, it alone receives the new intent and the proxy's handling is
        // skipped.
        if (reactRuntime.getInstanceManager() != null) {
            reactRuntime.getInstanceManager().onNewIntent(intent);
        } else {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        ReactLog.i(TAG, "onPause: pageName=%s", getPageName());
        super.onPause();
        // Clearing the flag first means a bundle that finishes loading after this point will not
        // post a first appear for a paused page.
        mIsResume = false;
        if (reactRuntime.getInstanceManager() != null) {
            notifyViewAppear(false);
            reactRuntime.getInstanceManager().onHostPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        StringBuilder permissionLog = new StringBuilder();
        // Builds a log such as "CAMERA:0,LOCATION:-1" from name and grant-code pairs, with commas
        // only between entries; grantResults is read at the same index as permissions.
        int permissionLength = permissions.length;
        for (int i = 0; i < permissionLength; i++) {
            permissionLog.append(permissions[i]).append(":").append(grantResults[i]);
            if (i != permissionLength - 1) {
                permissionLog.append(",");
            }
        }
        ReactLog.i(TAG, "onRequestPermissionsResult: requestCode=%d, permissionLog=%s", requestCode, permissionLog);
        // The results go only to the PermissionHandler along with the request code; the proxy's
        // own handling is not called.
        mPermissionHandler.handleResult(getProxyActivity(), requestCode, grantResults);
    }

    @Override
    public void onResume() {
        ReactLog.i(TAG, "onResume: pageName=%s", getPageName());
        super.onResume();
        mIsResume = true;
        if (reactRuntime.getInstanceManager() != null) {
            // React is told the host resumed before the appear event is posted.
            reactRuntime.getInstanceManager().onHostResume(getProxyActivity());
            notifyViewAppear(true);
        }
    }

    @Override
    public void onStart() {
        ReactLog.i(TAG, "onStart: pageName=%s", getPageName());
        super.onStart();
    }

    @Override
    public void onStop() {
        ReactLog.i(TAG, "onStop: pageName=%s", getPageName());
        super.onStop();
    }

    @Override
    public void putHelper(String moduleName, ReactBaseModuleHelper helper) {
        mHelperMap.put(moduleName, helper);
    }

    @Override
    public void requestPermissions(List<String> permissions, String desc, PermissionCallbacks.PermissionResultCallback callback) {
        ReactLog.i(TAG, "requestPermissions");
        mPermissionHandler.requestPermissions(getProxyActivity(), permissions, desc, callback);
    }

    public void startReactApplication() {
        // The module name and props string come from the intent data; propsEvent is always sent
        // empty.
        ReactActivityData react = getParam();

        Bundle properties = new Bundle();
        properties.putString("propsEvent", "");
        properties.putString("propsString", react.getPropsString());
        mReactRootView = new ReactRootView(getProxyActivity());
        mReactRootView.startReactApplication(reactRuntime.getInstanceManager(), react.getModuleName(), properties);
        // The root view is added to the container before initDebugMenu runs on the container.
        mContainer.addView(mReactRootView);
        mContainer.initDebugMenu();

    }

    @Override
    public ReactActivityData getParam() {
        // Reads the data from the proxy's current intent through IntentUtils on each call.
        return IntentUtils.fromIntent(getProxyActivity().getIntent(), ReactActivityData.class);
    }

    /**
     * Empty hooks for subclasses. beforeRenderReact runs before the container is set as content.
     * beforeRenderDestroy runs in onDestroy after the notifiers are cancelled and before React's
     * host destroy.
     */
    public void beforeRenderReact() {
    }

    public void beforeRenderDestroy() {
    }
}
