/*
 * Assembles the chat web bridge from a fixed set of module providers plus any handlers that
 * callers register, then wraps the built bridge so host lifecycle calls reach it. createChatView
 * starts a fresh builder, replays the handlers saved by addModule, runs startModules and builds.
 * The builder, the saved handlers and the shared disk cache live in this singleton. A direct call
 * to startModules adds to whatever builder is current at that moment.
 */
package app.livechat.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import app.activity.launch.FeatureProvider as ChatStartModule
import app.content.provider.ContentProvider2 as ChatTokenModule
import app.debug.AppContextHolder
import app.factory3.ProviderFactory as ChatPushModule
import app.hybrid.menu.ActivityMenuProvider
import app.location.LocationPermissionController
import app.location.LocationPromptHelper
import app.navigate.NavigateAppHandler
import app.navigation.NavigationHandler
import app.permission.PopupPermissionHandler as PermissionManager
import app.plugin.bridge.BridgePluginProvider as ChatSocketModule
import app.plugin.core.PluginProvider as ChatFullScreenModule
import app.plugins.activity.ActivityPluginHost as ChatFeedbackModule
import app.plugins.core.PluginHost as ChatAnalyticsModule
import app.provider3.BaseProvider as ChatDiskCacheModule
import app.provider4.ListenerProviderFactory as ChatLocationModule
import app.resources.ActivityProvider
import app.resources.WebViewBridge
import app.tracker.TrackerEventLogger
import app.version2.VersionInfoProvider
import app.webbridge.WebViewBridge as WebBridge
import belvilix.ServiceProvider as ChatLoginModule
import bridge.typed.HandlerRegistry
import chatmodules.ChatTokenRequestModule
import chattoken.ChatTokenSource
import chattoken.ChatTokenSource.ChatTokenCallback
import chattracker.ChatTrackerImpl
import com.dalveren.sz.library.livechat.bridgeprovider.fullscreenimage.DefaultFullScreenProvider
import com.dalveren.sz.livechat.addon.authentication.proto.LoginRequest
import diskcache.DiskCache
import errors.ToastErrorHandler
import filepreview.FilePreviewNavigator
import livechat.ChatFeedbackNavigator
import metrics.ChatMetrics
import module.Plugin
import module.base.BaseModuleProvider as ChatNetworkModule
import module.provider.EventSink
import module.provider.EventSink.EventSinkFactory
import module.provider.ModuleFactory as ChatAuthModule
import networkinfo.NetworkInfoReporter
import plugin.PluginHost as ChatLogModule
import plugin.host.FeatureModule as ChatCacheModule
import plugin.hostlegacy.LegacyFeatureModule as ChatAudioModule
import popup.result.PopResultHandler
import app.util.findActivity
import web.navigation.NavigationModule as ChatImageModule
import java.io.File
import java.io.IOException

/**
 * Process-wide singleton. moduleRegistry keeps every provider added by startModules and addModule
 * until resetModuleRegistry or createChatView replaces it, so each repeated startModules call adds all providers to
 * the same builder again.
 */
object LiveChatManager {
    /**
     * Replaced by resetModuleRegistry and createChatView. Providers on the old builder are lost
     * unless they were also saved in addedModules.
     */
    private var moduleRegistry: WebBridge.Builder = WebBridge.Builder()
    /**
     * Handlers from addModule, kept so that each fresh builder in createChatView gets them again.
     */
    private val addedModules = mutableListOf<HandlerRegistry>()
    /**
     * Opened on the first startModules call and reused afterwards, so later calls do not open the
     * same cache folder again.
     */
    private var sharedDiskCache: DiskCache? = null

    /**
     * While this is null, startModules skips the start module, so it must be set before
     * createChatView.
     */
    var configProvider: PermissionManager? = null

    /**
     * Adds every built-in provider to the current builder in a fixed order. The menu provider is
     * added only when the context resolves to an activity, and the start module is added last and
     * only when configProvider is set. A second call on the same builder adds everything again.
     */
    fun startModules(context: Context, activityProvider: ActivityProvider) {
        // Resulting layout: <cacheDir>/LiveChat/images/cache holds the disk cache.
        val liveChatPath =
            context.cacheDir.absolutePath + File.separator + "LiveChat"
        val cachePath = liveChatPath + File.separator + "images"

        // Must run before DiskCache.open below, which opens the same cache folder.
        ensureCacheDir(cachePath)

        moduleRegistry.apply {
            val logModule = object : ChatLogModule(VersionInfoProvider()) {}
            addModuleProvider(logModule.createPluginList(context))

            val chatAnalyticModule = object : ChatAnalyticsModule(ChatTrackerImpl(activityProvider)) {}
            addModuleProvider(chatAnalyticModule.createPluginProvider(context))

            val chatNetworkModule = object : ChatNetworkModule(PopResultHandler(activityProvider)) {}
            addModuleProvider(chatNetworkModule.createModules(context))

            val chatImageModule = object : ChatImageModule(NavigationHandler(activityProvider)) {}
            addModuleProvider(chatImageModule.createBridgeProvider(context))

            val chatSocketModule = object : ChatSocketModule(ToastErrorHandler()) {}
            addModuleProvider(chatSocketModule.createModules(context))

            // Only the first call opens the cache, with a size argument of 4 * 1024 * 1024 =
            // 4,194,304. Later calls reuse the stored instance.
            val diskCache = sharedDiskCache
                ?: DiskCache.open(File(cachePath, "cache"), 1, 4 * 1024 * 1024L)
                    .also { sharedDiskCache = it }
            val chatDiskCacheModule = object : ChatDiskCacheModule(Plugin(diskCache)) {}
            addModuleProvider(chatDiskCacheModule.createSources(context))

            val chatCacheModule = object : ChatCacheModule(NetworkInfoReporter()) {}
            addModuleProvider(chatCacheModule.createProvider(context))

            // The auth module takes a factory and not an instance; ModuleInitializerFactory
            // supplies its event sink.
            val chatAuthModule = ChatAuthModule(ModuleInitializerFactory())
            addModuleProvider(chatAuthModule.createModule(context))

            val ChatFullScreenModule =
                object : ChatFullScreenModule(DefaultFullScreenProvider(context)) {}
            addModuleProvider(ChatFullScreenModule.createPlugins(context))

            val ChatFeedbackModule = object : ChatFeedbackModule(NavigateAppHandler()) {}
            addModuleProvider(ChatFeedbackModule.createPluginProvider(context))

            val chatLocationModule =
                object : ChatLocationModule(ChatFeedbackNavigator(context)) {}
            addModuleProvider(chatLocationModule.createProviders(context))

            val chatPushModule = object : ChatPushModule() {}
            addModuleProvider(chatPushModule.createProviders(context))

            val chatTokenModule = object : ChatTokenModule(ChatMetrics()) {}
            addModuleProvider(chatTokenModule.createItems(context))

            val chatAudioModule =
                object : ChatAudioModule(TrackerEventLogger()) {}
            addModuleProvider(chatAudioModule.createProvider(context))

            val chatLoginModule = object : ChatLoginModule(LoginStateHandler()) {}
            addModuleProvider(chatLoginModule.createServices(context))

            val chatTokenRequestModule =
                ChatTokenRequestModule(TokenRequester())
            addModuleProvider(chatTokenRequestModule.create(context))
            
            // Add Menu Provider
            context.findActivity()?.let { activity ->
                addAllModules(ActivityMenuProvider().createMenu(activity))
            }

            // start
            configProvider?.let {
                // Built inside the let because it needs the non-null configProvider together with
                // a location permission controller.
                val chatStart =
                    object : ChatStartModule(
                        LocationPermissionController(LocationPromptHelper()),
                        it
                    ) {}
                addModuleProvider(chatStart.createModules(context))
            }
        }
    }

    /**
     * Saves the handler for later rebuilds and also adds it to the current builder straight away.
     * It returns this so calls can be chained. The same handler added twice is registered twice on
     * every rebuild.
     */
    fun addModule(handler: HandlerRegistry): LiveChatManager {
        addedModules.add(handler)
        moduleRegistry.addAllModules(handler)
        return this
    }

    /**
     * Creates <path>/cache when that path is not already a directory, then places an empty
     * journal.tmp inside it. If mkdirs returns false, no journal is made. An IOException from
     * createNewFile is ignored, so the cache setup continues without the file.
     */
    private fun ensureCacheDir(path: String) {
        File(path, "cache").takeIf { !it.isDirectory || !it.exists() }?.let {
            if (it.mkdirs()) {
                try {
                    val journal =
                        File(it.path + File.separator + "journal.tmp")
                    if (!journal.exists()) {
                        journal.createNewFile()
                    }
                } catch (_: IOException) {
                }
            }
        }
    }

    /**
     * Clears the saved handlers as well as the builder. createChatView, by contrast, keeps
     * addedModules.
     */
    internal fun resetModuleRegistry() {
        addedModules.clear()
        moduleRegistry = WebBridge.Builder()
    }

    fun createChatView(
        context: Context,
        activityProvider: ActivityProvider
    ): WebViewBridge {
        // Stores the application context before any module is created.
        AppContextHolder.init(context.applicationContext as Application)

        // A fresh builder stops repeated createChatView calls from stacking duplicate providers.
        // The saved handlers go in first, then the built-in set.
        moduleRegistry = WebBridge.Builder()
        addedModules.forEach { moduleRegistry.addAllModules(it) }
        startModules(context, activityProvider)
        // Builds from a fresh builder holding the modules added through addModule plus the full
        // module set.
        val webBridgeView = moduleRegistry.build()
        // Maps host lifecycle calls onto the bridge: onResume goes to onShowView and onPause
        // goes to onHideView.
        return object : WebViewBridge {
            override fun onWebViewReady(view: WebView) {
                webBridgeView.attachView(view)
            }

            override fun onResume() {
                webBridgeView.onShowView()
            }

            override fun onPause() {
                webBridgeView.onHideView()
            }

            // Passes the bridge's back-press result straight through to the host.
            override fun canGoBack(): Boolean {
                return webBridgeView.onBackPressed()
            }

            override fun onActivityResult(
                activity: Activity,
                requestCode: Int,
                resultCode: Int,
                data: Intent?
            ) {
                webBridgeView.onActivityResult(
                    activity,
                    requestCode,
                    resultCode,
                    data
                )
            }

            override fun onNewIntent(intent: Intent) {
                webBridgeView.onNewIntent(intent)
            }
        }
    }


    /**
     * Answers login state from LiveChatSdk.loginChecker and returns false when none is set. login
     * and logout do nothing here.
     */
    class LoginStateHandler : belvilix.LoginHandler {
        override fun isLoggedIn(): Boolean {
            val checker = LiveChatSdk.loginChecker
            return checker?.isLoggedIn() ?: false
        }

        override fun login(activity: Activity, request: LoginRequest) {
        }

        override fun logout() {
        }
    }

    /**
     * Forwards to LiveChatSdk.tokenHandler. With no handler set, the callback is never called.
     */
    class TokenRequester : ChatTokenSource {
        override fun requestToken(callback: ChatTokenCallback) {
            LiveChatSdk.tokenHandler?.requestToken(callback)
        }
    }

    /**
     * Gives the auth module a new FilePreviewNavigator as its event sink for each context.
     */
    class ModuleInitializerFactory : EventSinkFactory {
        override fun init(context: Context): EventSink {
            return FilePreviewNavigator(context)
        }
    }
}
