/*
 * Process-wide singleton that starts the mini-app SDK and serves as its facade. init splits the
 * host's ReactInterface into config fields, filling in defaults where they are missing. It then
 * sets up native libraries, key-value storage, the HTTP client factory, the downloader and,
 * optionally, the router. In the main process, app installation is started with
 * internalInitListener as its callback; when it fires, the SDK is marked ready and queued
 * listeners are drained. Messaging and query methods reach other processes through RpcCallManager
 * proxies, and push/pop delegate to mNavigator.
 */
package com.dalveren.react.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import animation.AnimatorMapping;

import app.navigation4.NavigationHandler;

import com.google.gson.JsonObject;

import app.navigation2.NavTarget;
import app.navigation2.Navigator;

import app.routing.RouteRegistry;

import rpc.client.RpcCallManager;

import app.parcel.ChatSession;

import ui.transition.TransitionAnimations;

import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.soloader.SoLoader;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalveren.react.sdk.annotation.AnyProcess;
import com.dalveren.react.sdk.annotation.MainProcess;
import com.dalveren.react.sdk.config.DefaultBaseConfig;
import com.dalveren.react.sdk.config.DefaultDebugConfig;
import com.dalveren.react.sdk.config.DefaultProcessConfig;
import com.dalveren.react.sdk.config.DefaultReactInstanceManagerConfig;
import com.dalveren.react.sdk.config.HotUpdateConfig;
import com.dalveren.react.sdk.config.IAppInfo;
import com.dalveren.react.sdk.config.IBaseConfig;
import com.dalveren.react.sdk.config.IDebugConfig;
import com.dalveren.react.sdk.config.IEventTrackListener;
import com.dalveren.react.sdk.config.IReactInitListener;
import com.dalveren.react.sdk.config.InitListener;
import com.dalveren.react.sdk.config.ProcessConfig;
import com.dalveren.react.sdk.config.ReactInstanceManagerConfig;
import com.dalveren.react.sdk.config.ReactInterface;
import com.dalveren.react.sdk.debug.business.ReactDebugActivity;
import com.dalveren.react.sdk.log.ReactLog;
import com.dalveren.react.sdk.messagemanager.IRemoteMessageService;
import com.dalveren.react.sdk.packagemanager.IRemotePackageService;
import com.dalveren.react.sdk.packagemanager.PackageManagerService;
import com.dalveren.react.sdk.packagemanager.app.AppRecord;
import com.dalveren.react.sdk.processmanager.IRemoteProcessService;
import com.dalveren.react.sdk.processmanager.ProcessManagerService;
import com.dalveren.react.sdk.processmanager.ProcessRecord;
import com.dalveren.react.sdk.reactmanager.ReactManagerService;
import com.dalveren.react.sdk.reactmanager.ReactRuntime;
import com.dalveren.react.sdk.router.MainRouter;
import com.dalveren.react.sdk.router.SZNavigatorImpl;
import com.dalveren.react.sdk.state.SDKStateManager;
import com.dalveren.react.sdk.tracker.IEventTracker;
import com.dalveren.react.sdk.util.GsonUtil;
import com.dalveren.react.sdk.util.MMKVHelper;
import com.dalveren.react.sdk.util.task.TaskManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Enum with a single constant, so the JVM creates exactly one instance per process and the fields
 * below are shared by every caller in that process.
 */
public enum  ReactSDK {
    INSTANCE;

    public Application mContext;
    public IAppInfo mAppInfo;
    public IBaseConfig mConfig;
    public ProcessConfig mProcessConfig;
    public IDebugConfig mDebugConfig;
    public HotUpdateConfig mHotUpdateConfig;
    public ReactInstanceManagerConfig mReactInstanceManagerConfig;
    public Navigator mNavigator;
    public static final String TAG = "ReactSDK";
    /**
     * Written only by internalInitListener in the code shown here; addInitListener,
     * setReactInitListener and checkUpdate read it to decide between acting now and waiting.
     */
    public boolean isReady = false;

    /**
     * Created lazily by addInitListener and set back to null after onReady drains it, so null
     * means either "nothing queued yet" or "already delivered".
     */
    public List<InitListener> mInitListenerList;
    public ReactInterface mReactInterface;
    public IEventTrackListener mEventTrackListener;
    public IReactInitListener mReactInitListener;
    public NativeModuleCallExceptionHandler mExceptionHandler;
    public IEventTracker mEventTracker;


    /**
     * Callback handed to PackageManagerService.installAppIfNeed by init; its order is preload work
     * first, then the ready flag, then notification of waiting listeners.
     */
    public InitListener internalInitListener = new InitListener() {
        @MainThread
        @Override
        public void onReady() {
            ReactLog.i(TAG, "onReady");
            // SDK 初始化完成， 预加载进程
            if (ReactSDK.INSTANCE.getProcessConfig().isEnablePreloadProcess()) {
                // Warms up a process ahead of time only when the host's ProcessConfig enables it;
                // checkReactInterface guarantees mProcessConfig is non-null here.
                ProcessManagerService.getInstance().preloadOneProcess();
            }

            // 检查小程序是否需要更新
            if (mHotUpdateConfig != null && mHotUpdateConfig.isEnableHotUpdate()) {
                // The update check is posted to the UI thread after 1000 ms instead of running
                // inline, so readiness and listener notification below are not held up by it.
                TaskManager.postDelayedOnUIThread(() -> {
                    PackageManagerService.getInstance().checkUpdate();
                }, 1000L);
            }

            // 如果自身进程是小程序 进程则预加载
            if (ProcessManagerService.isMiniAppProcess()) {
                ReactManagerService.get().preloadReact();
            }

            // Set before listeners run, so a listener that calls addInitListener or
            // setReactInitListener from inside onReady is served immediately rather than being
            // queued into a list that is about to be discarded.
            isReady = true;

            if (mInitListenerList != null) {
                for (InitListener listener : mInitListenerList) {
                    listener.onReady();
                }
                // Dropping the list releases the listeners; any later addInitListener call sees
                // isReady true and invokes the listener directly.
                mInitListenerList = null;
            }

            if (mReactInitListener != null) {
                mReactInitListener.onReactReady();
                // Cleared after one call, so the single init listener fires at most once through
                // this path.
                mReactInitListener = null;
            }
        }
    };



    /**
     *  SDK 初始化
     * @param context
     * @param reactInterface
     */
    @AnyProcess
    @MainThread
    public void init(Application context, ReactInterface reactInterface) {
        // 参数校验
        checkParams(context, reactInterface);

        // 配置参数
        checkReactInterface(reactInterface);
        // Installed right after the configs are copied so that this and every later ReactLog call
        // goes through the host-supplied logger.
        ReactLog.setLog(reactInterface.getLog());

        ReactLog.i(TAG, "init");

        // Stored before the service setup below, because getContext and the RPC proxies created
        // later read mContext.
        this.mContext = context;

        // 软链接so load
        SoLoader.init(context, false);

        // MMKV init
        MMKVHelper.init(context);

        // Okhttp3 init
        initOkhttp(reactInterface);

        // FileDownloader init
        initDownloader(context);

        // Router init
        initRouter(reactInterface);

        // 如果是子进程，不重复 初始化小程序
        if (ProcessManagerService.isMainProcess()) {
            // Only the main process installs apps, so internalInitListener, and therefore isReady,
            // is triggered here only there; in other processes isReady stays false in the code
            // shown.
            PackageManagerService.getInstance().installAppIfNeed(internalInitListener);
        }

        // A mini-app process that is not the main process skips installation and preloads its
        // React runtime immediately instead.
        if (!ProcessManagerService.isMainProcess() && ProcessManagerService.isMiniAppProcess()) {
            ReactManagerService.get().preloadReact();
        }
    }

    private void checkParams(Application context, ReactInterface reactInterface) {
        // Fails fast before any field is touched, so a rejected call leaves the singleton
        // unchanged.
        if (context == null || reactInterface == null) {
            throw new IllegalArgumentException("ReactSDKEnvironment : context and reactInterface can not be null");
        }
    }

    /**
     *  分离借口中的内容，方便使用
     * @param reactInterface
     */
    private void checkReactInterface(@NonNull ReactInterface reactInterface) {
        mReactInterface = reactInterface;

        mConfig = reactInterface.getConfig();
        if (mConfig == null) {
            // Falls back to the shared default config when the host returns none.
            mConfig = DefaultBaseConfig.getDefaultConfig();
        }

        mAppInfo = reactInterface.getAppInfo();
        if (mConfig == null) {
            mConfig = new DefaultBaseConfig();
        }

        mProcessConfig = reactInterface.getProcessConfig();
        if (mProcessConfig == null) {
            mProcessConfig = new DefaultProcessConfig();
        }

        mDebugConfig = reactInterface.getDebugConfig();
        if (mDebugConfig == null) {
            mDebugConfig = new DefaultDebugConfig();
        }

        // No default is substituted here, so this may stay null; onReady null-checks it before
        // use.
        mHotUpdateConfig = reactInterface.getHotUpdateConfig();

        // rn execption 处理
        mExceptionHandler = reactInterface.getExceptionHandler();

        mReactInstanceManagerConfig = reactInterface.getInstanceManagerConfig();
        if (mReactInstanceManagerConfig == null) {
            // A default instance is created when the host supplies no instance-manager config, so
            // getReactInstanceManagerConfig never returns null after init.
            mReactInstanceManagerConfig = new DefaultReactInstanceManagerConfig();
        }
    }



    /**
     *  初始化  Okhttp3
     * @param reactInterface
     */
    private void initOkhttp(ReactInterface reactInterface) {
        // The lambda captures reactInterface and calls createOkHttpClientBuilder().build() each
        // time the provider invokes the factory, so the host controls every client React Native
        // creates.
        OkHttpClientProvider.setOkHttpClientFactory(() -> reactInterface.createOkHttpClientBuilder().build());
    }

    /**
     * 初始化下载器
     * @param applicationContext
     */
    private void initDownloader(Application applicationContext) {
        // Uses the Application context so the downloader does not hold on to an Activity.
        FileDownloader.setup(applicationContext);
    }


    /**
     *  初始化router
     * @param reactInterface
     */
    private void initRouter(ReactInterface reactInterface) {
        // Navigation setup is skipped when the host gives no navigate config or disables SDK
        // navigation; mNavigator is then left unassigned.
        if(reactInterface.getNavigateConfig() == null ||!reactInterface.getNavigateConfig().enableSDKNavigate()){
            return;
        }

        RouteRegistry routeRegistry = RouteRegistry.getInstance();
        // The MainRouter instance is not stored; its constructor only receives the shared
        // RouteRegistry.
        new MainRouter(routeRegistry);

        if(reactInterface.getNavigateConfig().getNavigationAnimator() != null){
            // A host-provided animator mapping takes priority; otherwise the two-argument initNew
            // builds the default mapping.
            mNavigator = initNew(routeRegistry,reactInterface.getNavigateConfig().getNavigationAnimator(),null);
        } else {
            mNavigator = initNew(routeRegistry, null);
        }
    }

    @MainThread
    @MainProcess
    public void setReactInitListener(IReactInitListener reactInitListener) {
        // If the SDK is already ready, the listener is called at once. Otherwise it replaces any
        // earlier stored listener, and passing null clears it.
        if (isReady && (reactInitListener != null)) {
            reactInitListener.onReactReady();
        } else {
            mReactInitListener = reactInitListener;
        }
    }

    @MainThread
    @MainProcess
    public boolean isReady() {
        return isReady;
    }

    @MainThread
    @MainProcess
    public void addInitListener(@NonNull InitListener listener) {
        if (listener == null) {
            ReactLog.w(TAG, "initListener is null");
            return;
        }
        // The check and the list mutation are posted to the UI thread, the same thread onReady
        // runs on, so a listener cannot slip in between the drain and the ready flag.
        TaskManager.runOnUIThread(() -> {
            if (isReady()) {
                listener.onReady();
            } else {
                if (mInitListenerList == null) {
                    mInitListenerList = new ArrayList<>();
                }
                mInitListenerList.add(listener);
            }
        });
    }

    /**
     * 进行小程序更新检测
     */
    @MainThread
    @MainProcess
    public void checkUpdate() {
        ReactLog.i(TAG, "checkUpdate");
        // Does nothing before readiness; internalInitListener starts its own delayed check once
        // ready.
        if(!isReady()) {
            return;
        }
        PackageManagerService.getInstance().checkUpdate();
    }

    /**
     *  重新初始化单个runtime 逻辑线程
     * @param appName
     */
    @AnyProcess
    public void reInitSingleRuntime(@NonNull String appName) {
        // Every RPC entry point returns early until SDKStateManager reports the SDK ready for this
        // context.
        if (!SDKStateManager.INSTANCE.isReady(mContext)) {
            return;
        }

        // Sends message code 2 for a single app with an empty payload through the message service
        // proxy.
        RpcCallManager.getInstance().createService(mContext, IRemoteMessageService.class).sendMessage(2, appName, "");
    }

    /**
     * 重新初始化所有进程的所有的逻辑线程
     */
    @AnyProcess
    public void reInitAllRuntime() {
        if (!SDKStateManager.INSTANCE.isReady(mContext)) {
            return;
        }

        // Same message code 2, broadcast to all apps through sendMessageToAll.
        RpcCallManager.getInstance().createService(mContext, IRemoteMessageService.class).sendMessageToAll(2, "");
    }

    /**
     *  js event 触发事件
     * @param appName
     * @param data
     * @param eventCode
     */
    @AnyProcess
    public void emitJsEvent(@NonNull String appName, @NonNull String data, Object eventCode) {
        ReactLog.i(TAG, "emitJsEvent: appName = " + appName + " eventName = " + data + " data = " + eventCode);
        if (!SDKStateManager.INSTANCE.isReady(mContext)) {
            return;
        }

        // The event is forwarded unchanged to the remote message service, which handles delivery
        // to the named app.
        RpcCallManager.getInstance().createService(mContext,
                IRemoteMessageService.class).emitJsEvent(appName, data, eventCode);
    }

    /**
     *  通知 js 事件触发
     * @param data
     * @param eventCode
     */
    @AnyProcess
    public void emitJsEventToAll(@NonNull String data, Object eventCode) {
        ReactLog.i(TAG, "emitJsEventToAll: eventName = " + data + " data = " + eventCode);
        if (!SDKStateManager.INSTANCE.isReady(mContext)) {
            return;
        }

        // Same path as emitJsEvent, but broadcast without naming an app.
        RpcCallManager.getInstance().createService(mContext,
                IRemoteMessageService.class).emitJsEventToAll(data, eventCode);
    }


    /**
     *  当小程序已安装 调用
     * @param appId
     * @return
     */
    @Nullable
    public AppRecord getAppRecord(@NonNull String appId) {
        if (!SDKStateManager.INSTANCE.isReady(mContext)) {
            // Returns null both when the SDK is not ready and when the remote service finds no
            // app, so callers cannot tell the two cases apart from the result.
            return null;
        }

        return RpcCallManager.getInstance().createService(mContext,
                IRemotePackageService.class).getApp(appId);
    }

    /**
     *  查询本地安装里所有的小程序记录
     *  新安装的小程序在未安装之前 不会显示在列表里面
     * @return
     */
    @Nullable
    public List<AppRecord> getAppRecords() {
        if (!SDKStateManager.INSTANCE.isReady(mContext)) {
            return null;
        }

        // The record list comes from the package service in whichever process hosts it.
        return RpcCallManager.getInstance().createService(mContext,
                IRemotePackageService.class).getAppRecords();
    }


    @Nullable
    public ProcessRecord getProcessRecord(@NonNull AppRecord appRecord) {
        // Unlike the methods above, this call is not gated on SDKStateManager readiness.
        return RpcCallManager.getInstance().createService(mContext,
                IRemoteProcessService.class).getProcess(appRecord);
    }


    /**
     *  创建应用逻辑线程
     * @param appName
     * @return
     */
    @Nullable
    public ReactRuntime forkReactRuntime(@NonNull String appName) {
        // The app name is used as the app id for the lookup. A null or invalid record, for example
        // one returned before the SDK is ready, ends the fork with null.
        AppRecord appRecord = getAppRecord(appName);
        if (appRecord == null || !appRecord.isValid()) {
            return null;
        }

        ProcessRecord processRecord = getProcessRecord(appRecord);
        if (processRecord == null) {
            return null;
        }

        // ReactManagerService builds the runtime from the app record and the process record
        // resolved above.
        return ReactManagerService.get().init(appRecord, processRecord);
    }

    @Nullable
    public ReactRuntime forkReactRuntime(@NonNull AppRecord appRecord, @NonNull ProcessRecord processRecord) {
        // This overload trusts the caller's records and checks only the app's validity, skipping
        // readiness and the process lookup.
        if (!appRecord.isValid()) {
            return null;
        }

        return ReactManagerService.get().init(appRecord, processRecord);
    }

    /**
     * 打开小程序跳转
     * @param from
     * @param appId
     */
    @MainThread
    @AnyProcess
    public void push(Activity from, String appId) {
        ReactLog.i(TAG, "push activity = " + from + " url = " + appId);
        // A null Activity or an empty id is ignored silently instead of throwing.
        if (from == null || TextUtils.isEmpty(appId)) {
            return;
        }

        NavTarget target = NavTarget.fromPath(appId);
        // Pushes with no parameters and a new ChatSession, so the navigator always receives a
        // non-null session.
        mNavigator.push(from, target, null, new ChatSession());
    }

    /**
     * 打开小程序跳转
     * @param from
     * @param appId
     * @param params
     */
    @MainThread
    @AnyProcess
    public void push(Activity from, String appId, Map<String, ?> params) {
        push(from, appId, params, null);
    }

    /**
     * 打开小程序跳转
     * @param from
     * @param appId
     * @param params
     * @param chatSession
     */
    @MainThread
    @AnyProcess
    public void push(Activity from, String appId, Map<String, ?> params, @Nullable ChatSession chatSession) {
        ReactLog.i(TAG, "push activity = " + from + " url = " + appId + " params = " + params);
        if (from == null || TextUtils.isEmpty(appId)) {
            return;
        }

        NavTarget target = NavTarget.fromPath(appId);
        // The map is converted to a JSON form by GsonUtil.parseParamMap. A null chatSession is
        // replaced with a new one, as in the parameterless push.
        mNavigator.push(from, target, GsonUtil.parseParamMap(params),
                (chatSession == null) ? new ChatSession() : chatSession);
    }

    /**
     * 打开小程序跳转
     * @param from
     * @param appId
     * @param params
     */
    @MainThread
    @AnyProcess
    public void push(Activity from, String appId, JsonObject params) {
        push(from, appId, params, null);
    }


    /**
     * 打开小程序跳转
     * @param from
     * @param appId
     * @param params
     * @param chatSession
     */
    @MainThread
    @AnyProcess
    public void push(Activity from, String appId, JsonObject params, @Nullable ChatSession chatSession) {
        ReactLog.i(TAG, "push activity = " + from + " url = " + appId + " JsonObject params = " + params);

        if (from == null || TextUtils.isEmpty(appId)) {
            return;
        }

        NavTarget target = NavTarget.fromPath(appId);
        // The JsonObject is passed through as is, without conversion.
        mNavigator.push(from, target, params,
                (chatSession == null) ? new ChatSession() : chatSession);
    }

    /**
     * 跳转 ReactDebugActivity
     * @param activity
     */
    @AnyThread
    @AnyProcess
    public void openDebugActivity(Activity activity) {
        if (activity != null) {
            // Explicit intent for the debug screen, started from the caller's Activity.
            Intent intent = new Intent(activity, ReactDebugActivity.class);
            activity.startActivity(intent);
        }
    }


    /**
     * back 跳转
     * @param activity 当前页面　activity
     */
    @MainThread
    @AnyProcess
    public void pop(Activity activity) {
        // Goes back without returning any result to the previous page.
        pop(activity, null);
    }


    /**
     * back 跳转, 将后退时的参数传递给 上一个页面
     * @param activity 当前页面　activity
     * @param parameter 返回事件
     */
    @MainThread
    @AnyProcess
    public void pop(Activity activity, JsonObject parameter) {
        ReactLog.i(TAG, "pop activity = " + activity + " jsonObject = " + parameter);
        if (activity == null) {
            return;
        }

        // The navigator carries the parameter back to the previous page. Like push, this depends
        // on initRouter having assigned mNavigator.
        mNavigator.pop(activity, parameter);
    }



    /**
     *  创建导航器
     */
    public static Navigator initNew(RouteRegistry routeRegistry, AnimatorMapping mAnimatorMapping, Class<? extends NavigationHandler> navigationHandlerClass){
        // Builds the navigator from a caller-supplied animation mapping and an optional handler
        // class.
        return new SZNavigatorImpl(routeRegistry, mAnimatorMapping, navigationHandlerClass);
    }

    public static Navigator initNew(RouteRegistry routeRegistry, Class<? extends  NavigationHandler> navigationHandlerClass){
        // 默认转场动画映射
        AnimatorMapping.Builder animatorMapBuilder = new AnimatorMapping.Builder();
        // The default mapping fills the integer keys 0, 1, 2, 3, 5 and 6. Key 4 has no entry in
        // this builder.
        animatorMapBuilder.put(0, TransitionAnimations.emptyTransition());
        animatorMapBuilder.put(1, TransitionAnimations.slideFromBottom());
        animatorMapBuilder.put(2, TransitionAnimations.noAnimTransition());
        animatorMapBuilder.put(3, TransitionAnimations.fadeTransition());
        animatorMapBuilder.put(5, TransitionAnimations.fadeRegularTransition());
        animatorMapBuilder.put(6, TransitionAnimations.noAnimTransitionFlagged());

        AnimatorMapping mAnimatorMapping = animatorMapBuilder.build();
        // The built mapping is immutable from here on and is shared by the new navigator.
        return new SZNavigatorImpl(routeRegistry,mAnimatorMapping,navigationHandlerClass);
    }

    @NonNull
    public Application getContext() {
        // Null until init runs, despite the annotation.
        return mContext;
    }

    @NonNull
    public Navigator getNavigator(){
        // Assigned only in initRouter, so it stays unset when SDK navigation is disabled.
        return mNavigator;
    }

    @NonNull
    public IAppInfo getAppInfo() {
        return mAppInfo;
    }

    @NonNull
    public IBaseConfig getConfig() {
        return mConfig;
    }

    @NonNull
    public ProcessConfig getProcessConfig() {
        return mProcessConfig;
    }

    @NonNull
    public IDebugConfig getDebugConfig() {
        return mDebugConfig;
    }

    @NonNull
    public HotUpdateConfig getHotUpdateConfig() {
        // Returns the host's value unchanged; checkReactInterface supplies no default for it.
        return mHotUpdateConfig;
    }

    public ReactInstanceManagerConfig getReactInstanceManagerConfig() {
        return mReactInstanceManagerConfig;
    }

    public IEventTrackListener getEventTrackListener() {
        return mEventTrackListener;
    }

    public void setEventTrackListener(IEventTrackListener listener) {
        mEventTrackListener = listener;
    }

    public IReactInitListener getReactInitListener() {
        // Non-null only between a setReactInitListener call made before readiness and the onReady
        // that consumes it.
        return mReactInitListener;
    }

    @NonNull
    public ReactInterface getReactInterface() {
        // Holds the object passed to init, kept so other SDK parts can reach host callbacks that
        // are not copied into the fields above.
        return mReactInterface;
    }

    @Nullable
    public NativeModuleCallExceptionHandler getExceptionHandler() {
        return mExceptionHandler;
    }


    public void setEventTracker(IEventTracker eventTracker) {
        mEventTracker = eventTracker;
    }

    public IEventTracker getEventTracker() {
        return mEventTracker;
    }
}
