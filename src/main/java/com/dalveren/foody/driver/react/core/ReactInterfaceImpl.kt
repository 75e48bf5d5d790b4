/*
 * Supplies the React SDK with the host app's configuration: the HTTP client builder, app identity,
 * bundled bundle versions, and debug, hot-update, navigation and process settings. It also
 * provides the exception handler and the list of React packages. ReactInterfaceImpl is a singleton
 * whose getters mostly return a new small config object on each call. Those nested classes read
 * GlobalConfig, LoginRepository and AppContextHolder when their methods run, not when they are
 * created. Only getAppVersionsInApk and getReactPackages do real work: the first reads a bundled
 * JSON asset, and the second extends the service-provided package list.
 */
package com.dalveren.foody.driver.react.core

import android.app.Activity
import android.os.Build
import app.debug.AppContextHolder
import bridge.SppReactPackage
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModuleCallExceptionHandler
import com.dalveren.react.sdk.config.DefaultReactInstanceManagerConfig
import com.dalveren.react.sdk.config.ReactInstanceManagerConfig
import okhttp3.Interceptor
import com.dalveren.android.base.common.Secret
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyToJsonObjectFromString
import com.dalveren.android.react.service.IReactService
import com.dalveren.android.spp.service.ISppService
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.init.tasks.network.config.NetworkConfigInstances
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.react.sdk.activity.AbsPluginActivity
import com.dalveren.react.sdk.activity.BaseReactActivity
import com.dalveren.react.sdk.config.HotUpdateConfig
import com.dalveren.react.sdk.config.IAppInfo
import com.dalveren.react.sdk.config.IBaseConfig
import com.dalveren.react.sdk.config.IDebugConfig
import com.dalveren.react.sdk.config.NavigateConfig
import com.dalveren.react.sdk.config.ProcessConfig
import com.dalveren.react.sdk.config.ReactInterface
import com.dalveren.react.sdk.log.ILog
import com.dalveren.react.sdk.packagemanager.app.AppRecord
import com.dalveren.react.sdk.packagemanager.app.AppVersion
import app.log3.LogManager.logDebug
import app.log3.LogManager.logInfo
import animation.AnimatorMapping
import navigation.NavigationAnimator
import app.network3.OkHttpClientFactory
import okhttp3.OkHttpClient
import rnapp.AppReactPackage
import rncommon.CommonReactPackage
import rnextra.ExtraReactPackage
import app.services.SpearServiceLoader
import ui.transition.TransitionAnimations
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.HashMap

object ReactInterfaceImpl : ReactInterface {

    const val TAG = "ReactInterfaceImpl"

    override fun createOkHttpClientBuilder(): OkHttpClient.Builder {
        // The builder starts from the React-specific network config, so the SDK extends that setup
        // rather than a bare OkHttp builder.
        return OkHttpClientFactory.createOkHttpClientBuilder(
            NetworkConfigInstances.getReactConfig()
        )
    }

    override fun getAppInfo(): IAppInfo {
        return ReactAppInfo()
    }

    /**
     * Reads version/rn_bundle_lock.json from the assets as a JSON object. Each entry's value is
     * read as a string and parsed as an Int, then wrapped in an AppVersion with 0 as the middle
     * argument. For example, {"home":"42"} yields AppVersion("home", 0, 42).
     */
    override fun getAppVersionsInApk(): List<AppVersion> {
        val appVersions = mutableListOf<AppVersion>()
        try {
            val isr = InputStreamReader(
                AppContextHolder.requireContext().resources.assets.open("version/rn_bundle_lock.json")
            )
            val builder = StringBuilder()
            BufferedReader(isr).use { br ->
                var str: String?
                while (br.readLine().also { str = it } != null) {
                    builder.append(str)
                }
            }
            val json =
                Gsons.getDefaultGson().safelyToJsonObjectFromString(builder.toString())
                    ?: return appVersions
            for (name in json.keySet()) {
                val version = json.get(name).asString
                // toInt throws on a non-integer value, and the catch below keeps the entries added
                // before it. So with {"a":"3","b":"x"} iterated in that order, only a's version is
                // returned.
                appVersions.add(AppVersion(name, 0, version.toInt()))
            }
        } catch (e: Exception) {
            logInfo(TAG) { e.toString() }
        }
        return appVersions
    }

    override fun getDebugConfig(): IDebugConfig {
        logDebug(TAG) { "isEnableDebugBundle: ${GlobalConfig.isRnDebugBundleEnabled}" }
        return ReactDebugConfig()
    }

    /** The builder from createOkHttpClientBuilder already carries the app's interceptors. */
    @Deprecated("The client builder carries the interceptors")
    override fun getOkHttpInterceptors(): Collection<Interceptor>? = null

    override fun getInstanceManagerConfig(): ReactInstanceManagerConfig = DefaultReactInstanceManagerConfig()

    /**
     * A new handler is created on each call; it has no fields, so separate instances behave
     * identically.
     */
    override fun getExceptionHandler(): NativeModuleCallExceptionHandler {
        return ReactExceptionHandler()
    }

    override fun getHotUpdateConfig(): HotUpdateConfig {
        logDebug(TAG) { "isRnHotUpdate: ${GlobalConfig.isRnHotUpdateEnabled}" }
        return ReactHotUpdateSettings()
    }

    override fun getLog(): ILog {
        return ReactLogger()
    }

    override fun getNavigateConfig(): NavigateConfig? {
        return ReactNavigationSettings()
    }

    override fun getProcessConfig(): ProcessConfig {
        return ReactProcessSettings()
    }

    override fun isEnablePreloadReactRuntime(): Boolean {
        return false
    }

    /**
     * Appends the app's four packages, plus any packages the SPP service provides, to the list
     * handed out by IReactService. If the service or its list is null, none of these are added and
     * a new empty list is returned.
     */
    override fun getReactPackages(): MutableList<ReactPackage> {
        val defaultPackageList =
            SpearServiceLoader.getService(IReactService::class.java)?.defaultReactPackages
        if (defaultPackageList == null) {
            logInfo(TAG) { "defaultPackageList is null" }
        }
        defaultPackageList?.run {
            add(AppReactPackage())
            add(CommonReactPackage())
            add(SppReactPackage())
            add(ExtraReactPackage())
            val sppService = SpearServiceLoader.getService(ISppService::class.java)
            if (sppService != null) {
                val sppRNPackages = sppService.sppRNPackages()
                if (sppRNPackages != null) {
                    addAll(sppRNPackages)
                    logDebug(TAG) { "getReactPackages() >>> add spp sdk rn packages" }
                }
            }
        }
        return defaultPackageList ?: mutableListOf()
    }

    override fun getConfig(): IBaseConfig {
        // The config's single method is implemented by a lambda that always returns true.
        return IBaseConfig { true }
    }

    override fun getReactActivity(): Class<out AbsPluginActivity> {
        return BaseReactActivity::class.java
    }

    class ReactAppInfo : IAppInfo {
        override fun getUid(): String {
            // Reads the login data on every call, so the uid reflects whoever is logged in at that
            // moment.
            return LoginRepository.getLoginData().userId.toString()
        }

        override fun getDeviceId(): String {
            // An empty string is returned when no device id is available.
            return Secret.getDeviceIdWithCache() ?: ""
        }

        override fun getAppName(): String {
            // Both sides of the comparison are the same literal, so this always returns driver-vn.
            return if ("vietnam" == "vietnam") "driver-vn" else "driver"
        }

        override fun getAppVersionName(): String {
            return "12.19.0"
        }

        override fun getRegion(): String {
            return GlobalConfig.country
        }

        override fun getOsVersion(): String {
            return Build.VERSION.RELEASE
        }

    }

    class ReactDebugConfig : IDebugConfig {
        override fun isDevMode(): Boolean {
            // Dev mode follows foreground state, which matches ReactExceptionHandler sending
            // errors to the dev support manager only while in the foreground.
            return AppContextHolder.isForeground()
        }

        override fun isEnableDebugBundle(): Boolean {
            return GlobalConfig.isRnDebugBundleEnabled
        }

        /**
         * Does nothing with the activity, record or page.
         */
        override fun handleDebugNavigate(activity: Activity?, appRecord: AppRecord?, page: String) {
        }
    }

    class ReactNavigationSettings : NavigateConfig {
        override fun enableSDKNavigate(): Boolean {
            return false
        }

        /**
         * Keys 0 and 1 map to the secondary and primary animators, whose enter and exit hooks are
         * empty. Keys 2 and 3 map to the no-animation and fade transitions.
         */
        override fun getNavigationAnimator(): AnimatorMapping {
            val secondaryAnimation = NavigationAnimatorSecondary()
            val primaryAnimation = NavigationAnimatorPrimary()
            val builder = AnimatorMapping.Builder()
            builder.put(0, secondaryAnimation)
            builder.put(1, primaryAnimation)
            builder.put(2, TransitionAnimations.noAnimTransition())
            builder.put(3, TransitionAnimations.fadeTransition())
            return builder.build()
        }

        class NavigationAnimatorPrimary : NavigationAnimator() {
            override fun onEnter(activity: Activity) {}
            override fun onExit(activity: Activity) {}
        }

        class NavigationAnimatorSecondary : NavigationAnimator() {
            override fun onEnter(activity: Activity) {}
            override fun onExit(activity: Activity) {}
        }
    }

    class ReactProcessSettings : ProcessConfig {
        /**
         * main_process is the only process listed, and specifyProcess assigns every AppRecord to
         * it, so the two methods agree.
         */
        override fun allSpecifyProcess(): List<String> {
            return listOf("main_process")
        }

        override fun getRecyclingThreshold(): Int {
            return 5
        }

        override fun specifyProcess(appRecord: AppRecord): String? {
            return "main_process"
        }

        override fun getMaxProcess(): Int {
            return 0
        }

        override fun isEnablePreloadProcess(): Boolean {
            return false
        }

    }

    class ReactHotUpdateSettings : HotUpdateConfig {
        /**
         * A fresh empty map is returned on each call, so changes a caller makes are not shared.
         */
        override fun getUpdateExtraParams(): HashMap<String, Any> {
            return HashMap()
        }

        override fun getManifestUrl(): String {
            // Both this URL and the enable flag are read from GlobalConfig at call time rather
            // than captured when the object is built.
            return GlobalConfig.codePushUrl
        }

        override fun isEnableHotUpdate(): Boolean {
            return GlobalConfig.isRnHotUpdateEnabled
        }

    }
}
