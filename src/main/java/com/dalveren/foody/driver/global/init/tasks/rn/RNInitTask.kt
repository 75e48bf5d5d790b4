/*
 * Sets up the React runtime, native and web routing, an APM logging SDK and nav-bar events as a
 * named HttpTask. run registers the native and web routers, starts the React service with
 * ReactDelegate, configures the maps log manager with a Boussole-backed sink and a React map
 * location source, and then listens for nav-bar changes. When React reports ready, ReactDelegate
 * calls syncBundleVersion, which hooks the main runtime's instance event and reports bundle
 * versions to Crashlytics, and to Analytics only when they changed. When the instance is ready,
 * the RN event emitters are registered and the context and bundle version are passed to ApmHolder.
 * The React service is looked up once, and every use of it allows for it being absent.
 */
package com.dalveren.foody.driver.global.init.tasks.rn

import android.app.Application
import android.os.Bundle
import app.log3.LogManager
import app.routing.RouteRegistry
import app.routing.Router
import app.services.SpearServiceLoader
import app.debug.AppContextHolder
import app.maps.LogConfig2
import app.maps.LogManager as MapsLogManager
import app.maps.LogSink
import app.tracking3.Tracker
import com.facebook.react.bridge.ReactContext
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalveren.android.base.common.NavBarUtils
import com.dalveren.android.react.service.IReactService
import com.dalveren.react.sdk.config.IReactInitListener
import com.dalveren.foody.driver.apm.ApmHolder
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.react.core.ReactInterfaceImpl
import com.dalveren.foody.driver.react.module.RNEventEmitter
import com.dalveren.foody.driver.react.module.map.LocationSourceImpl
import com.dalveren.foody.driver.react.module.map.ReactMapLocationSource
import com.dalveren.foody.driver.react.router.WebRoute
import com.dalveren.foody.driver.tracker.boussole.Boussole
import network2.HttpTask
import org.json.JSONObject
import com.google.firebase.crashlytics.FirebaseCrashlytics
import route.DebugPageRoute
import route.MainPageRoute

object RNInitTask : HttpTask("RNInitTask") {

    /**
     * Resolved once when the object initialises; every use goes through ?. so a missing service
     * turns those steps into no-ops.
     */
    private val reactService = SpearServiceLoader.getService(IReactService::class.java)

    private fun syncBundleVersion() {
        // 注册
        LogManager.logWarning("RNInitTask") { "onReactReady" }
        // Only the runtime named main is hooked, and onReactInstanceReady runs when its instance
        // event fires.
        reactService?.getReactRuntime("main")?.instanceManager?.addReactInstanceEventListener(::onReactInstanceReady)

        val bundleInfo = reactService?.bundleInfo.orEmpty()
        // The Crashlytics key is set on every call, even when the info is empty, because orEmpty
        // turns a null into an empty string.
        FirebaseCrashlytics.getInstance().setCustomKey("rn_bundle_versions", bundleInfo)
        // Only log to analytics when the bundle versions changed since the last report
        if (bundleInfo.isNotEmpty() && bundleInfo != GlobalConfig.rnBundleInfoReported) {
            // Failures inside are swallowed; since the stored value is written last, a failed
            // report leaves it unchanged so the next call tries again.
            runCatching {
                val analytics = FirebaseAnalytics.getInstance(AppContextHolder.requireContext())
                val bundle = Bundle()
                bundle.putString("rn_bundle_versions", bundleInfo)
                analytics.logEvent("rn_bundle_versions", bundle)
                GlobalConfig.rnBundleInfoReported = bundleInfo
            }
        }
    }

    private fun onReactInstanceReady(rnContext: ReactContext) {
        LogManager.logWarning("RNInitTask") { "main: addReactInstanceEventListener" }
        RNEventEmitter.registerAll()
        ApmHolder.reactApi?.setRnContext(rnContext)
        ApmHolder.apmParams?.let {
            // With no React service both fields become the text null, because the template turns
            // the null result into a string.
            it.rnSDKVersion = "${reactService?.mainBundleVersion}"
            it.rnBundleVersion = "${reactService?.mainBundleVersion}"
        }
    }

    // Converts an SDK code to its Boussole tracking id
    private fun mapToTrackCode(code: Int): Int? {
        // Only codes 1 to 4 are forwarded, e.g. 3 becomes 81300002; any other code gives null and
        // the reporter drops the event.
        return when (code) {
            1 -> 81300000
            2 -> 81300001
            3 -> 81300002
            4 -> 81300003
            else -> null
        }
    }

    /**
     * Either argument may be null, in which case the builder is left without that setting before
     * the log manager is initialised.
     */
    fun initApmSdk(reporter: LogSink?, locationDelegate: Tracker?) {
        val builder = LogConfig2.Builder()
        if (reporter != null) {
            builder.setSink(reporter)
        }
        if (locationDelegate != null) {
            builder.setLocationSource(LocationSourceImpl(locationDelegate))
        }
        val config = builder.build()
        MapsLogManager.init(config)
    }

    private fun registerNativeRouter(routerRegistry: RouteRegistry) {
        val router = Router("Native-Router")
        router.addHandler(MainPageRoute())
        router.addHandler(DebugPageRoute())
        routerRegistry.register(0, router)
    }

    /**
     * Errors are rethrown only while the app is in the foreground; in the background they stop
     * here.
     */
    override fun onError(exception: Exception) {
        if (AppContextHolder.isForeground()) {
            throw exception
        }
    }

    /* ****************************************************************************************************************
     * 注册
     **************************************************************************************************************** */

    fun registerRoutes() {
        val routerRegistry = RouteRegistry.getInstance()
        registerNativeRouter(routerRegistry)
        registerWebRouter(routerRegistry)
    }

    private fun registerWebRouter(routerRegistry: RouteRegistry) {
        val router = Router("Web")
        router.addHandler(WebRoute())
        routerRegistry.register(3, router)
    }

    private fun notifyNavBarState(show: Boolean, height: Int) {
        // The payload is a JSON string such as {"show":false,"height":0}; nothing is sent when the
        // React service is missing.
        reactService?.emitEventToRN(
            "navBarStateChangedEvent",
            JSONObject().apply {
                put("show", show)
                put("height", height)
            }.toString()
        )
    }

    override fun run() {
        // Routes are registered before the React service starts, and the ReactDelegate passed
        // below is what later triggers syncBundleVersion.
        registerRoutes()

        // 初始化 sdk
        reactService?.init(AppContextHolder.requireContext().applicationContext as Application, ReactInterfaceImpl, ReactDelegate)

        initApmSdk(RnBoussoleReporter(), ReactMapLocationSource())

        NavBarUtils.addListener(NavBarCallback())
    }

    /**
     * Once React is ready, the main runtime's bundle versions are synced and reported.
     */
    private object ReactDelegate : IReactInitListener {
        override fun beforeReactInit() {}

        override fun onReactReady() = syncBundleVersion()
    }

    private class RnBoussoleReporter : LogSink {
        override fun logValue(code: Int, value: Long) {
            mapToTrackCode(code)?.let {
                Boussole.errorWithTimeCost(it, value)
            }
        }

        override fun logMessage(code: Int, msg: String) {
            mapToTrackCode(code)?.let {
                Boussole.error(it, msg = msg)
            }
        }
    }

    private class NavBarCallback : NavBarUtils.NavBarStateListener {
        override fun onNavBarHidden() {
            // A hidden bar is always reported with height 0.
            notifyNavBarState(false, 0)
        }

        override fun onNavBarShown() {
            notifyNavBarState(true, NavBarUtils.effectiveNavBarHeight)
        }
    }
}
