/*
 * Hosts one React Native screen inside an Android activity and ties its lifecycle to the React
 * instance. onCreate resolves an AppRecord, forks a ReactRuntime for it and asks the runtime to
 * load the main bundle. Only when that load succeeds does initReactView build the lifecycle
 * notifiers, take the container from the subclass and mount a ReactRootView. Resume, pause, back,
 * new-intent, activity-result and destroy calls go to the runtime's instance manager. mIsResume
 * and mHasAppeared, shared by those callbacks and the load listener, decide whether the view is
 * sent an appear, reappear or disappear notifier. Subclasses supply the layout and container, and
 * may fill in the empty hook methods.
 */
package com.dalveren.react.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.dalveren.react.lifecycle.FoodyReactPageEventHandler;
import com.dalveren.react.sdk.ReactSDK;
import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.activity.ReactActivityData;
import com.dalveren.react.sdk.activity.lifecycle.IReactLifecycleManager;
import com.dalveren.react.sdk.activity.lifecycle.ReactActivityLifecycleNotifier;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import com.dalveren.react.sdk.log.ReactLog;
import com.dalveren.react.sdk.multi.MultiBundleLoader;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;
import com.dalveren.react.sdk.reactmanager.ReactRuntime;
import com.dalveren.react.sdk.util.ReactPermissionUtil;
import com.dalveren.react.view.StatusBarAdjustResizeInputDelegate;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import com.google.gson.JsonObject;

import app.navigation2.IntentUtils;

import permission.PermissionHandler;

import permissions.PermissionAwareActivity;
import permissions.PermissionCallbacks;

import app.navigation4.NavigationListener;

public abstract class BaseRealReactActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity, IReactHost, IReactLifecycleManager, NavigationListener<ReactActivityData>, LifecycleOwner {
    public static final String MODULE_NAME = "moduleName";
    public static final String PUSH_DATA_KEY = "PUSH_DATA_KEY";
    /**
     * Built from the runtime class name, so each concrete screen logs under its own tag.
     */
    public final String TAG = ("BaseReactActivity_" + getClass().getSimpleName());
    public FoodyReactPageEventHandler foodyReactPageEventHandler;
    /**
     * Set once the first appear notifier is posted; from then on, each resume posts the reappear
     * notifier instead.
     */
    public boolean mHasAppeared = false;
    /**
     * Module helpers keyed by name; putHelper replaces any helper already under that key, and
     * getHelper returns null for an unknown key.
     */
    public HashMap<String, ReactBaseModuleHelper> mHelperMap = new HashMap();
    /**
     * True between onResume and onPause; the load listener and startReactApplication read it
     * because they can run after the resume has happened.
     */
    public boolean mIsResume = false;
    public PermissionHandler mPermissionHandler = new PermissionHandler();
    public ReactActivityLifecycleNotifier mAppearNotifier;
    public FrameLayout mContainer;
    public ReactActivityLifecycleNotifier mDisappearNotifier;
    public ReactRootView mReactRootView;
    public ReactActivityLifecycleNotifier mReappearNotifier;
    public ReactRuntime reactRuntime;
    /**
     * Created only in startReactApplication, so it stays null if the main bundle never loads;
     * every lifecycle use checks it for null.
     */
    public StatusBarAdjustResizeInputDelegate statusBar = null;

    public AppRecord getAppRecord() {
        // The intent extra wins; the SDK lookup by bundle name is a fallback used only when the
        // extra is absent and the screen path yields a bundle segment.
        AppRecord appRecord = (AppRecord) getIntent().getParcelableExtra("value_param_app_record");
        if (appRecord == null && getBundleNameFromRnPath() != null) {
            appRecord = ReactSDK.INSTANCE.getAppRecord(getBundleNameFromRnPath());
        }
        // A null result is logged but still returned; initReactIfNeed takes it as a reason to
        // close the screen.
        if (appRecord == null) {
            ReactLog.e(this.TAG, "appRecord is null for " + getScreenName());
        }
        return appRecord;
    }

    public FrameLayout getContainer() {
        return this.mContainer;
    }

    public abstract int provideContentView();

    public abstract FrameLayout provideReactContainer();

    @Override
    public ReactActivityData getParam() {
        // Reads the activity's current intent on every call; onNewIntent never calls setIntent, so
        // this stays the intent that started the activity.
        return IntentUtils.fromIntent(getIntent(), ReactActivityData.class);
    }

    @Override
    public int getReactTag() {
        ReactRootView reactRootView = this.mReactRootView;
        if (reactRootView != null) {
            return reactRootView.getRootViewTag();
        }
        // Returns -1 before the root view is mounted and again after onDestroy clears it.
        return -1;
    }

    @Override
    @Nullable
    public String getScreenName() {
        ReactActivityData reactActivityData = getParam();
        if (reactActivityData == null) {
            return null;
        }
        return reactActivityData.getModuleName();
    }

    @Override
    @Nullable
    public View getViewRef() {
        return this.mReactRootView;
    }

    @Override
    public ReactBaseModuleHelper getHelper(String str) {
        return this.mHelperMap.get(str);
    }

    @Override
    public void putHelper(String str, ReactBaseModuleHelper reactBaseModuleHelper) {
        this.mHelperMap.put(str, reactBaseModuleHelper);
    }

    public void beforeRenderDestroy() {
    }

    @Override
    public Activity getContext() {
        return this;
    }

    public void beforeMainBundleLoaded() {
    }

    public void beforeRenderReact() {
    }

    public void initContainer() {
    }

    /**
     * The notifiers exist before any hook runs. mContainer must be assigned before initContainer,
     * and before startReactApplication, which adds the root view to it.
     */
    public void initReactView() {
        this.mAppearNotifier = new ReactActivityLifecycleNotifier(this, "viewWillAppear");
        this.mReappearNotifier = new ReactActivityLifecycleNotifier(this, "viewWillReappear");
        this.mDisappearNotifier = new ReactActivityLifecycleNotifier(this, "viewDidDisappear");
        beforeRenderReact();
        this.mContainer = provideReactContainer();
        initContainer();
        startReactApplication();
    }

    private boolean initReactIfNeed() {
        AppRecord appRecord2 = getAppRecord();
        if (appRecord2 == null) {
            ReactLog.w(this.TAG, "get appRecord null");
            return false;
        }
        // The fork result is stored even when it is null; returning false then makes onCreate
        // finish the activity.
        ReactRuntime forkReactRuntime = ReactSDK.INSTANCE.forkReactRuntime(appRecord2.getName());
        this.reactRuntime = forkReactRuntime;
        if (forkReactRuntime != null) {
            return true;
        }
        ReactLog.w(this.TAG, "get reactRuntime null appName: " + appRecord2.getName());
        return false;
    }

    private void notifyViewAppear(boolean z) {
        // Nothing is posted until the main bundle has loaded and the root view exists; the load
        // listener makes up for an appear skipped this way. Posting queues the notifier on the
        // view rather than running it inline.
        if (this.reactRuntime.isLoadMainBundleSuccess() && getViewRef() != null) {
            if (z) {
                if (!this.mHasAppeared) {
                    getViewRef().post(this.mAppearNotifier);
                    this.mHasAppeared = true;
                    return;
                }
                getViewRef().post(this.mReappearNotifier);
                return;
            }
            getViewRef().post(this.mDisappearNotifier);
        }
    }

    /**
     * Expects getParam() to be non-null and mContainer to be set, which initReactView guarantees
     * by calling this last.
     */
    public void startReactApplication() {
        ReactActivityData param = getParam();
        Bundle bundle = new Bundle();
        // These become the launch props: propsEvent is always empty and propsString comes from the
        // intent data.
        bundle.putString("propsEvent", "");
        bundle.putString("propsString", param.getPropsString());
        ReactRootView reactRootView = new ReactRootView(this);
        this.mReactRootView = reactRootView;
        reactRootView.startReactApplication(this.reactRuntime.getInstanceManager(), param.getModuleName(), bundle);
        this.mContainer.addView(this.mReactRootView);
        StatusBarAdjustResizeInputDelegate statusBarAdjustResizeInputDelegate = new StatusBarAdjustResizeInputDelegate(this, this.mContainer, this.mReactRootView);
        this.statusBar = statusBarAdjustResizeInputDelegate;
        // The delegate is created after the bundle loads, which can be after onResume already ran;
        // calling onResume here keeps it in step with a screen that is already resumed.
        if (this.mIsResume) {
            statusBarAdjustResizeInputDelegate.onResume();
        }
        // In dev mode an extra view is added to the container, and tapping it opens the React
        // developer options.
        if (ReactSDK.INSTANCE.getDebugConfig().isDevMode()) {
            View initDebugView = ReactPermissionUtil.initDebugView(getContext());
            initDebugView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseRealReactActivity.this.reactRuntime.getInstanceManager().showDevOptionsDialog();
                }
            });
            this.mContainer.addView(initDebugView, initDebugView.getLayoutParams());
        }
    }

    public ReactRuntime getReactRuntime() {
        return this.reactRuntime;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return this.reactRuntime.getInstanceManager();
    }

    @Nullable
    public String getBundleNameFromRnPath() {
        String screenName = getScreenName();
        if (TextUtils.isEmpty(screenName)) {
            return null;
        }
        // Splits on a literal slash and takes the second segment. For example, 'rn/shop/Home'
        // splits into ['rn','shop','Home'] and returns 'shop', while 'Home' has only one segment
        // and returns null.
        String[] split = screenName.split("[/]");
        if (split == null || split.length <= 1) {
            return null;
        }
        return split[1];
    }

    @Override
    @Nullable
    public ReactContext getReactContext() {
        // Can be null while the instance manager has not created a context yet.
        return this.reactRuntime.getInstanceManager().getCurrentReactContext();
    }

    @Override
    public void requestPermissions(List<String> list, String str, PermissionCallbacks.PermissionResultCallback callback) {
        ReactLog.i(this.TAG, "requestPermissions");
        this.mPermissionHandler.requestPermissions(this, list, str, callback);
    }

    @Override
    public void checkAppPermissions(List<String> list, PermissionCallbacks.PermissionResultCallback callback) {
        ReactLog.i(this.TAG, "checkAppPermissions");
        this.mPermissionHandler.checkPermissions(getApplicationContext(), list, callback);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the AppCompatActivity back handling directly; calling this.onBackPressed would
        // re-enter the override below, which hands back presses to the instance manager.
        super.onBackPressed();
    }

    @Override
    public void onNavigationResult(int i, String str, JsonObject resultData) {
        ReactActivityLifecycleNotifier reactActivityLifecycleNotifier = this.mReappearNotifier;
        if (reactActivityLifecycleNotifier != null) {
            // The result JSON is attached to the reappear notifier, so it is delivered with the
            // next reappear event when this screen resumes.
            reactActivityLifecycleNotifier.setData(resultData.toString());
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        ReactLog.i(this.TAG, "onActivityResult: pageName=%s, requestCode=%d, resultCode=%d", getScreenName(), Integer.valueOf(i), Integer.valueOf(i2));
        super.onActivityResult(i, i2, intent);
        if (this.reactRuntime.getInstanceManager() != null) {
            this.reactRuntime.getInstanceManager().onActivityResult(this, i, i2, intent);
        }
    }

    @Override
    public void onBackPressed() {
        ReactLog.i(this.TAG, "onBackPressed: pageName=%s", getScreenName());
        if (this.reactRuntime.getInstanceManager() != null) {
            // The instance manager gives JavaScript the first chance to handle back, and calls
            // invokeDefaultOnBackPressed when JavaScript does not consume it.
            this.reactRuntime.getInstanceManager().onBackPressed();
        } else {
            invokeDefaultOnBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        ReactLog.i(this.TAG, "onCreate: pageName=%s", getScreenName());
        super.onCreate(bundle);
        // The beforeMainBundleLoaded hook and the layout both run before the runtime lookup, so
        // they happen even if the screen closes right after.
        beforeMainBundleLoaded();
        setContentView(provideContentView());
        // Without an AppRecord or runtime the activity closes at once; reactRuntime is then null,
        // which onDestroy allows for.
        if (!initReactIfNeed()) {
            finish();
            return;
        }
        if (this.reactRuntime.getInstanceManager() != null) {
            // Created only when an instance manager exists, and disabled again in onDestroy.
            FoodyReactPageEventHandler foodyReactPageEventHandler2 = new FoodyReactPageEventHandler(this, this, false, this.reactRuntime.getInstanceManager());
            this.foodyReactPageEventHandler = foodyReactPageEventHandler2;
            foodyReactPageEventHandler2.enable();
        }
        this.reactRuntime.loadMainBundle(new MultiBundleLoader.MainBundleLoaderListener() {
            @Override // com.dalveren.react.sdk.multi.MultiBundleLoader.MainBundleLoaderListener
            public void onFail(String str) {
                // The screen is closed first, and then the failure is logged with the screen name.
                BaseRealReactActivity.this.finish();
                ReactLog.e(BaseRealReactActivity.this.TAG, "loadMainBundle onFail, pageName=" + BaseRealReactActivity.this.getScreenName(), new Exception(str));
            }

            @Override // com.dalveren.react.sdk.multi.MultiBundleLoader.MainBundleLoaderListener
            public void onLoadSuccess(boolean z) {
                ReactLog.i(BaseRealReactActivity.this.TAG, "loadMainBundle success: pageName=%s, loadedBeforeCall=%b", BaseRealReactActivity.this.getScreenName(), Boolean.valueOf(z));
                // Loading can finish after the screen is gone; a destroyed activity gets no views.
                if (BaseRealReactActivity.this.isDestroyed()) {
                    return;
                }
                BaseRealReactActivity.this.initReactView();
                // If the bundle was not already loaded at call time (z false), onResume may have
                // run while notifyViewAppear posted nothing. So when the screen is resumed and
                // nothing has appeared yet, the first appear is posted here instead.
                if (!z && !BaseRealReactActivity.this.mHasAppeared && BaseRealReactActivity.this.mIsResume && BaseRealReactActivity.this.getViewRef() != null) {
                    BaseRealReactActivity.this.getViewRef().post(BaseRealReactActivity.this.mAppearNotifier);
                    BaseRealReactActivity.this.mHasAppeared = true;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        ReactLog.i(this.TAG, "onDestroy: pageName=%s", getScreenName());
        super.onDestroy();
        FoodyReactPageEventHandler foodyReactPageEventHandler2 = this.foodyReactPageEventHandler;
        if (foodyReactPageEventHandler2 != null) {
            foodyReactPageEventHandler2.disable();
        }
        ReactRootView reactRootView = this.mReactRootView;
        if (reactRootView != null) {
            // Unmounts the React app and drops the reference, after which getReactTag returns -1
            // and getViewRef returns null.
            reactRootView.unmountReactApplication();
            this.mReactRootView = null;
        }
        ReactActivityLifecycleNotifier reactActivityLifecycleNotifier = this.mAppearNotifier;
        if (reactActivityLifecycleNotifier != null) {
            // Each notifier is marked cancelled because it may still be queued on the view from an
            // earlier post.
            reactActivityLifecycleNotifier.setCancelled();
        }
        ReactActivityLifecycleNotifier reactActivityLifecycleNotifier2 = this.mReappearNotifier;
        if (reactActivityLifecycleNotifier2 != null) {
            reactActivityLifecycleNotifier2.setCancelled();
        }
        ReactActivityLifecycleNotifier reactActivityLifecycleNotifier3 = this.mDisappearNotifier;
        if (reactActivityLifecycleNotifier3 != null) {
            reactActivityLifecycleNotifier3.setCancelled();
        }
        // The subclass hook runs after the unmount and before the instance manager is told the
        // host is destroyed.
        beforeRenderDestroy();
        ReactRuntime reactRuntime2 = this.reactRuntime;
        if (reactRuntime2 != null && reactRuntime2.getInstanceManager() != null) {
            this.reactRuntime.getInstanceManager().onHostDestroy(this);
        }
        StatusBarAdjustResizeInputDelegate statusBarAdjustResizeInputDelegate = this.statusBar;
        if (statusBarAdjustResizeInputDelegate != null) {
            statusBarAdjustResizeInputDelegate.onDestroy();
        }
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // 82 is KeyEvent.KEYCODE_MENU: when an instance manager exists, the menu key opens the
        // React developer options; every other key, and the menu key without a manager, goes to
        // default handling.
        if (i != 82 || this.reactRuntime.getInstanceManager() == null) {
            return super.onKeyUp(i, keyEvent);
        }
        this.reactRuntime.getInstanceManager().showDevOptionsDialog();
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (this.reactRuntime.getInstanceManager() != null) {
            this.reactRuntime.getInstanceManager().onNewIntent(intent);
        } else {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        ReactLog.i(this.TAG, "onPause: pageName=%s", getScreenName());
        super.onPause();
        // Cleared before the disappear notifier is posted; that post comes before onHostPause, the
        // reverse of the order used in onResume.
        this.mIsResume = false;
        if (this.reactRuntime.getInstanceManager() != null) {
            notifyViewAppear(false);
            this.reactRuntime.getInstanceManager().onHostPause();
        }
        StatusBarAdjustResizeInputDelegate statusBarAdjustResizeInputDelegate = this.statusBar;
        if (statusBarAdjustResizeInputDelegate != null) {
            statusBarAdjustResizeInputDelegate.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        StringBuilder sb = new StringBuilder();
        // Builds text such as 'CAMERA:0,STORAGE:-1', with a comma between pairs but none after the
        // last; iArr is read at each index of strArr, so it must be at least as long.
        for (int i2 = 0; i2 < strArr.length; i2++) {
            sb.append(strArr[i2]);
            sb.append(":");
            sb.append(iArr[i2]);
            if (i2 != strArr.length - 1) {
                sb.append(",");
            }
        }
        ReactLog.i(this.TAG, "onRequestPermissionsResult: requestCode=%d, permissionLog=%s", Integer.valueOf(i), sb);
        // Results go to the same handler that issued the request in requestPermissions.
        this.mPermissionHandler.handleResult(this, i, iArr);
    }

    @Override
    public void onResume() {
        ReactLog.i(this.TAG, "onResume: pageName=%s", getScreenName());
        super.onResume();
        this.mIsResume = true;
        if (this.reactRuntime.getInstanceManager() != null) {
            // The host is resumed before the appear or reappear notifier is posted.
            this.reactRuntime.getInstanceManager().onHostResume(this);
            notifyViewAppear(true);
        }
        StatusBarAdjustResizeInputDelegate statusBarAdjustResizeInputDelegate = this.statusBar;
        if (statusBarAdjustResizeInputDelegate != null) {
            statusBarAdjustResizeInputDelegate.onResume();
        }
    }

    @Override
    public void onStart() {
        // onStart and onStop only log and pass through; the React host is resumed and paused in
        // onResume and onPause.
        ReactLog.i(this.TAG, "onStart: pageName=%s", getScreenName());
        super.onStart();
    }

    @Override
    public void onStop() {
        ReactLog.i(this.TAG, "onStop: pageName=%s", getScreenName());
        super.onStop();
    }
}
