/*
 * Connects the app to a React Native SDK. init registers a router, builds a Navigator and starts
 * the SDK, and on a foreground start it checks that the downloaded bundle folders recorded in MMKV
 * still exist. When the SDK calls onReactReady, the class saves the bundle versions as JSON, runs
 * the queued ready listeners and preloads the "main" bundle. Two flags, isRnInitReady and
 * mIsMainBundleLoaded, control getReactRuntime and release the coroutines suspended in
 * waitReactInitReady and waitMainBundleReady. openRNPage finds a container path for a module, adds
 * props with a navigation timestamp and launches through the router service.
 */
package com.dalveren.android.react.impl

import android.app.Activity
import android.app.Application
import android.content.Context
import android.widget.Toast
import animation.AnimatorMapping
import app.debug.AppContextHolder
import app.resources4.BusinessReactPackage
import app.resources4.BusinessReactRouter
import com.facebook.react.ReactPackage
import com.horcrux.svg.SvgPackage
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonString
import com.dalveren.android.react.impl.activity.BusinessReactActivity
import com.dalveren.android.react.impl.activity.stubs.RNContainers
import com.dalveren.android.react.impl.module.BundleInfoManager
import com.dalveren.android.react.impl.utils.BundleFileUtils
import com.dalveren.android.react.service.IReactService
import com.dalveren.android.react.service.ReactUtils
import com.dalveren.android.router.service.IRouterService
import com.dalveren.android.spear.SpearImpl
import com.dalveren.react.sdk.ReactSDK
import com.dalveren.react.sdk.config.DefaultDebugConfig
import com.dalveren.react.sdk.config.IDebugConfig
import com.dalveren.react.sdk.config.IReactInitListener
import com.dalveren.react.sdk.config.ReactInterface
import com.dalveren.react.sdk.multi.MultiBundleLoader
import com.dalveren.react.sdk.packagemanager.app.AppRecords
import com.tencent.mmkv.MMKV
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import com.google.gson.JsonObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.log3.LogManager
import app.navigation2.Navigator
import app.routing.RouteRegistry
import app.routing.Router
import app.scratch.ScratchReactPackage
import app.services.SpearServiceLoader
import ui.transition.TransitionAnimations
import app.util.LazyFactory

/**
 * The class registers itself with the SDK as its IReactInitListener, so the SDK's ready callback
 * runs onReactReady here, and that method forwards to the queued listeners.
 */
@SpearImpl
class ReactImpl : IReactService, IReactInitListener {

    private lateinit var application: Application

    /////////////////////////////////////////////////////////////////////////////////////////////
    //    Initialization
    /////////////////////////////////////////////////////////////////////////////////////////////

    private var mNavigator: Navigator? = null

    /**
     * Set only in onReactReady. getReactRuntime and waitReactInitReady read it without a lock, so
     * it is volatile.
     */
    @Volatile
    private var isRnInitReady: Boolean = false

    /**
     * Set to true in the main bundle's onRender callback. waitMainBundleReady reads it both
     * outside and inside the continuation lock.
     */
    @Volatile
    private var mIsMainBundleLoaded = false

    /**
     * Each listener is removed by poll before it is called, so each one runs at most once.
     */
    private val rnInitReadyListenerList = ConcurrentLinkedQueue<IReactInitListener>()

    /**
     * Looked up lazily. If it is null, openRNPage does nothing after the module check.
     */
    private val mRouterService by LazyFactory.create { SpearServiceLoader.getService(IRouterService::class.java) }

    /**
     * Guarded by synchronizing on the list itself. onRender resumes every entry and then clears
     * the list.
     */
    private val mWaitMainBundleContinuations = ArrayList<Continuation<Unit>>()

    /**
     * Must run before anything that reads application, because that field is lateinit.
     */
    override fun init(application: Application, reactInterface: ReactInterface, reactInitListener: IReactInitListener?) {
        this.application = application
        if (AppContextHolder.accessors.isForeground()) {
            preCheckBundle(application, reactInterface)
        }
        // This is set before the SDK init call below, so the SDK's ready callback reaches this
        // class's onReactReady.
        ReactSDK.INSTANCE.setReactInitListener(this)

        if (reactInitListener != null) {
            rnInitReadyListenerList.add(reactInitListener)
        }

        // for React
        val routerRegistry = RouteRegistry.getInstance()
        // Route key 1 is registered before initNavigator builds the navigator from the same
        // registry.
        routerRegistry.register(1, Router("React-Native").apply {
            addHandler(BusinessReactRouter())
        })

        mNavigator = initNavigator(reactInterface, routerRegistry)
        ReactSDK.INSTANCE.init(application, reactInterface)
        RNContainers.warmUp()
    }

    override fun beforeReactInit() {}

    /**
     * The flag is set first because initRnVersionJsonObject and getReactRuntime, which
     * preloadMainBundle calls, both return empty or null results while it is false.
     */
    override fun onReactReady() {
        LogManager.logDebug(TAG) { "onReady: ReactSDK is ready now" }
        this.isRnInitReady = true
        initRnVersionJsonObject()

        // The loop keeps polling until the queue is empty, so listeners added while it drains are
        // also called here.
        while (true) {
            val listener = rnInitReadyListenerList.poll() ?: break
            listener.onReactReady()
        }

        preloadMainBundle()
    }

    //Create your own Navigator For your RN pages with specific animations etc.
    private fun initNavigator(config: ReactInterface, routeRegistry: RouteRegistry): Navigator? {
        // The configured animator is used only when navigateConfig and its navigationAnimator are
        // both non-null. Otherwise the default mapping below is built.
        var navigator: Navigator? = if (config.navigateConfig == null || config.navigateConfig.navigationAnimator == null) {
            null
        } else Navigator.initNew(routeRegistry, config.navigateConfig.navigationAnimator, null)
        if (navigator == null) {
            //default animators.
            val builder: AnimatorMapping.Builder = AnimatorMapping.Builder()
            // The defaults use keys 0, 1, 2, 3, 5 and 6. No entry is made for key 4.
            builder.put(0, TransitionAnimations.emptyTransition())
            builder.put(1, TransitionAnimations.slideFromBottom())
            builder.put(2, TransitionAnimations.noAnimTransition())
            builder.put(3, TransitionAnimations.fadeTransition())
            builder.put(5, TransitionAnimations.fadeRegularTransition())
            builder.put(6, TransitionAnimations.noAnimTransitionFlagged())
            navigator = Navigator.initNew(routeRegistry, builder.build(), null)
        }
        return navigator
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    //    Business
    /////////////////////////////////////////////////////////////////////////////////////////////

    private var mRnBundleJson: JsonObject? = null

    //初始化record json object
    private fun initRnVersionJsonObject() {
        // Always replaces the cached object. If the SDK is not ready or has no records, bundleInfo
        // gets "{}".
        val jsonObject = JsonObject()
        if (isRnInitReady) {
            val appRecords = ReactSDK.INSTANCE.getAppRecords()
            appRecords?.forEach {
                jsonObject.addProperty(it.name, it.version)
            }
        }

        mRnBundleJson = jsonObject
        LogManager.logWarning(TAG) { "rnBundleVersion: $mRnBundleJson" }
    }

    /**
     * A record needs a folder on disk only when its version differs from the APK's version for
     * that name, or the APK has no entry for it. For example, a remote main at 12 with 10 in the
     * APK checks filesDir/release_rn/miniapps/main/12. If that folder is absent, invalidModule
     * becomes "main=12".
     */
    private fun preCheckBundle(application: Context, reactInterface: ReactInterface) {
        val debugConfig: IDebugConfig = reactInterface.debugConfig ?: DefaultDebugConfig()
        val versionKey = if (debugConfig.isEnableDebugBundle) {
            "debug_key_app_version"
        } else {
            "key_app_version"
        }
        val preferenceModule = MMKV.mmkvWithID("react_lib", MMKV.MULTI_PROCESS_MODE)
        val appVersionsJson = preferenceModule.decodeString(versionKey, null)
        // When this gives null, the loop below does nothing and no reset is written.
        val remoteAppVersions: AppRecords? = Gsons.gson.safelyFromJsonString(appVersionsJson, AppRecords::class.java)
        val localAppVersions = reactInterface.appVersionsInApk.associate {
            it.name to it.version
        }
        var invalidModule: String? = null
        var shouldResetBundle = false
        val bundleDir = if (debugConfig.isEnableDebugBundle) "debug_rn" else "release_rn"
        val miniAppBundleDir = "${application.filesDir}/$bundleDir/miniapps/"

        // stops at the first bundle whose directory is missing
        run checkBundles@{
            remoteAppVersions?.appVersions?.forEach {
                val localTargetVersion = localAppVersions[it.name]
                val remoteTargetVersion = it.version
                // Records whose version equals the APK's are not checked on disk.
                if (localTargetVersion == null || localTargetVersion != remoteTargetVersion) {
                    val targetPath = "$miniAppBundleDir${it.name}/${it.version}"
                    LogManager.logDebug(TAG) { "check $targetPath exist" }
                    try {
                        if (File(targetPath).exists()) {
                            // Moves on to the next record, because this version's folder is
                            // present.
                            return@forEach
                        }
                        LogManager.logDebug(TAG) { "$targetPath is not exist" }
                        invalidModule = "${it.name}=${it.version}"
                    } catch (e: Exception) {
                        LogManager.logInfo(TAG) { "check exception: $e" }
                        invalidModule = "${it.name}=${it.version}"
                    }
                    shouldResetBundle = true
                    // Leaves the whole run block, so only the first invalid module is reported and
                    // reset.
                    return@checkBundles
                }
            }
        }

        if (shouldResetBundle) {
            // Writes false under the version key joined with the app version name, for example
            // "key_app_version" followed by that name.
            preferenceModule.encode(versionKey + reactInterface.appInfo.getAppVersionName(), false)
            Toast.makeText(
                application,
                "[DEBUG]Rn bundle $invalidModule is not exist, app reset to use internal bundle",
                Toast.LENGTH_LONG
            ).show()
            LogManager.logWarning(TAG) { "rn bundle will reset to internal version" }
        }
    }

    //提前加载react
    private fun preloadMainBundle() {
        // This is null before the ready flag is set, but onReactReady sets the flag before calling
        // here.
        getReactRuntime("main")?.let {
            it.loadBundle(object : MultiBundleLoader.BundleLoaderListener {
                override fun onBeginLoading() {}
                override fun onEndLoading() {}
                override fun onUIError() {}
                // The flag is set before the lock is taken. Any waiter that enters the lock
                // afterwards sees it and resumes itself, and any waiter already in the list is
                // resumed here.
                override fun onRender() {
                    LogManager.logDebug(TAG) { "onRender main bundle" }
                    mIsMainBundleLoaded = true
                    synchronized(mWaitMainBundleContinuations) {
                        for (c in mWaitMainBundleContinuations) {
                            c.resume(Unit)
                        }
                        mWaitMainBundleContinuations.clear()
                    }
                }

                override fun onFirstLoad() {}
            })
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    //    Interface impl
    /////////////////////////////////////////////////////////////////////////////////////////////

    override val bundleInfo get() = kotlin.runCatching {
        mRnBundleJson?.toString() ?: ""
    }.getOrDefault("")

    override fun getRNContainer(path: String) = RNContainers.resolvePath(path)

    override fun getModuleName(activity: Activity) =
        if (activity is BusinessReactActivity) {
            activity.screenName
        } else null

    /**
     * Returns null until onReactReady sets the ready flag.
     */
    override fun getReactRuntime(appName: String) = if (!isRnInitReady) {
        null
    } else {
        ReactSDK.INSTANCE.forkReactRuntime(appName)
    }

    override val navigator get() = mNavigator

    /**
     * Returns -1 when the SDK has no record for the name.
     */
    override fun getBundleVersion(appName: String) = ReactSDK.INSTANCE.getAppRecord(appName)?.version ?: -1

    override val mainBundleVersion get() = getBundleVersion("main")

    /**
     * The getter builds a new list on every read.
     */
    override val defaultReactPackages: MutableList<ReactPackage>
        get() =
        arrayListOf(BusinessReactPackage(), SvgPackage(), lc.a(), ScratchReactPackage())

    override fun openDebugActivity(activity: Activity) {
        ReactSDK.INSTANCE.openDebugActivity(activity)
    }

    override fun updateToNewestVersion() {
        LogManager.logWarning(TAG) { "start update to newest version. " }
        ReactSDK.INSTANCE.checkUpdate()
    }

    override fun readContent(appName: String, fileName: String) = BundleFileUtils.readContent(appName, fileName)

    /**
     * With a context, the page is launched through it. Without one, getResult is called on the
     * built request.
     */
    override fun openRNPage(rnModuleName: String, props: String?, flag: Int?, context: Context?) {
        LogManager.logWarning(TAG) { "openRNPage $rnModuleName $props $flag" }

        val appName = MultiBundleLoader.getAppName(rnModuleName)
        LogManager.logDebug(TAG) { "appName $appName" }
        // Only modules of the "main" app are checked with BundleInfoManager. A rejected one shows
        // a toast and opens nothing.
        if (appName == "main" && !BundleInfoManager.isModuleNameValid(rnModuleName)) {
            Toast.makeText(
                AppContextHolder.accessors.requireContext(),
                "Need to update app version to use this function",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val path = getRNContainer(rnModuleName)
        // The chain stops without error if the router service or the built request is null.
        mRouterService?.build(path)?.putString("moduleName", rnModuleName)?.apply {
            var timedProps = props
            // Adds the current time in milliseconds as navStartTimestamp to the props string
            // before it is passed on.
            timedProps = ReactUtils.tryAppendParameter(timedProps, "navStartTimestamp", System.currentTimeMillis().toString())
            LogManager.logDebug(TAG) { "openRNPage() process origin props >>> $timedProps" }
            putString("propsString", timedProps)

            // Flags are set only when the container supports it and a flag is given.
            if (RNContainers.run { rnModuleName.hasMapping() } && flag != null) {
                withFlags(flag)
            }

            if (context != null) {
                launch(context)
            } else {
                getResult()
            }
        }
    }

    /**
     * Every emitEventToRN overload funnels into this one SDK call, which sends the event to all JS
     * runtimes.
     */
    private fun emitEvent(eventName: String, data: Any?) {
        ReactSDK.INSTANCE.emitJsEventToAll(eventName, data)
    }

    override fun emitEventToRN(eventName: String, data: Int) {
        emitEvent(eventName, data)
    }

    override fun emitEventToRN(eventName: String, data: String) {
        emitEvent(eventName, data)
    }

    override fun emitEventToRN(eventName: String, data: Boolean) {
        emitEvent(eventName, data)
    }

    companion object {
        const val TAG = "ReactImpl"
    }

    /**
     * If onReactReady drains the queue between the flag check and add, the new listener would
     * never be polled. The re-check with remove fixes this: remove returns true only if the
     * listener was not drained, so exactly one path resumes the continuation.
     */
    override suspend fun waitReactInitReady() = suspendCoroutine<Boolean> { c ->
        if (isRnInitReady) {
            LogManager.logDebug(TAG) { "ReactSDK is Ready" }
            c.resume(true)
        } else {
            LogManager.logDebug(TAG) { "ReactSDK is Not Ready, wait the callback" }
            val listener = object: IReactInitListener {
                override fun beforeReactInit() {}
                override fun onReactReady() {
                    LogManager.logDebug(TAG) { "ReactSDK is Ready" }
                    c.resume(true)
                }
            }
            rnInitReadyListenerList.add(listener)
            if (isRnInitReady && rnInitReadyListenerList.remove(listener)) {
                c.resume(true)
            }
        }
    }

    /**
     * The flag is checked again under the lock because onRender sets it before locking. So a
     * continuation is either resumed at once or added where onRender's loop will resume it.
     */
    override suspend fun waitMainBundleReady() {
        suspendCoroutine<Unit> { c ->
            if (mIsMainBundleLoaded) {
                c.resume(Unit)
            } else {
                synchronized(mWaitMainBundleContinuations) {
                    if (mIsMainBundleLoaded) {
                        c.resume(Unit)
                    } else {
                        mWaitMainBundleContinuations.add(c)
                    }
                }
            }
        }
    }
}
