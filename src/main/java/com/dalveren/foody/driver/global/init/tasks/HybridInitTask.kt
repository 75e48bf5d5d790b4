/*
 * Builds the hybrid web-view configuration and stores it in HybridConfigHolder. run() first loads
 * the allowed host list from the app global config and registers a config observer that reloads
 * it. It then fills a builder with a host checker, a module factory, a user-agent supplier and a
 * list of URL interceptors. The host list lives in the companion object and every
 * AllowedHostChecker reads it, so a reload changes which URLs pass without rebuilding the config.
 * UserAgentProvider and HostRefreshCallback both call back into the single companion instance.
 */
package com.dalveren.foody.driver.global.init.tasks

import android.content.Context
import android.net.Uri
import android.os.Build
import app.config4.ConfigListener
import app.config4.ConfigManagerHolder
import com.dalveren.android.hybrid.HybridActivity
import com.dalveren.android.hybrid.bridge.ConfigurePageModuleImpl
import com.dalveren.android.hybrid.bridge.EmptyTrackBIEventModule
import com.dalveren.android.hybrid.bridge.SaveImageModule
import com.dalveren.android.hybrid.bridge.ZenbeDexBlackboxModule
import com.dalveren.android.hybrid.config.HybridConfig
import com.dalveren.android.hybrid.interceptor.EmailUrlInterceptor
import com.dalveren.android.hybrid.interceptor.PhoneDialUrlInterceptor
import com.dalveren.android.hybrid.interceptor.SmsUrlInterceptor
import com.dalveren.android.spp.service.ISppService
import com.dalveren.foody.driver.hybrid.bridge.DidTapBackModule
import com.dalveren.foody.driver.hybrid.bridge.EventEmitterModule
import com.dalveren.foody.driver.hybrid.bridge.GetAppInfoModule
import com.dalveren.foody.driver.hybrid.bridge.GetFingerprintModule
import com.dalveren.foody.driver.hybrid.bridge.GetUserInfoModule
import com.dalveren.foody.driver.hybrid.bridge.LogModule
import com.dalveren.foody.driver.hybrid.bridge.NavigateModuleImpl
import com.dalveren.foody.driver.hybrid.bridge.OpenExternalLinkModuleImpl
import com.dalveren.foody.driver.hybrid.bridge.PopWebView
import com.dalveren.foody.driver.hybrid.bridge.PopWindowModule
import com.dalveren.foody.driver.hybrid.bridge.ShopeeNavigateAppRLModule
import com.dalveren.foody.driver.hybrid.bridge.datastore.DSClearBridgeModule
import com.dalveren.foody.driver.hybrid.bridge.datastore.DSLoadBridgeModule
import com.dalveren.foody.driver.hybrid.bridge.datastore.DSSaveBridgeModule
import com.dalveren.foody.driver.hybrid.interceptor.BankAppUrlInterceptor
import com.dalveren.foody.driver.hybrid.interceptor.FacebookUrlInterceptor
import com.dalveren.foody.driver.hybrid.interceptor.GooglePlayStoreUrlInterceptor
import com.dalveren.foody.driver.hybrid.interceptor.IntentUrlInterceptor
import com.dalveren.foody.driver.hybrid.interceptor.MarketUrlInterceptor
import com.dalveren.foody.driver.hybrid.interceptor.MicrositeDeeplinkInterceptor
import com.dalveren.foody.driver.hybrid.interceptor.ShopeeUrlInterceptor
import com.dalveren.foody.driver.hybrid.interceptor.ZoomUrlInterceptor
import com.dalveren.foody.driver.login.LoginUtils
import com.dalveren.foody.driver.setting.LanguageManager
import app.deeplink2.DeepLinkHandler
import hybrid.config.api.FeatureSwitch
import hybrid.config.api.ModuleProvider
import hybrid.config.api.Named
import app.hybrid2.DeviceInfoBridge
import app.hybrid2.HasHandlerModule
import app.hybrid2.JumpBridge
import app.hybrid2.LivechatBridge
import app.hybrid2.NavigateBridge
import app.hybrid2.ToastBridge
import app.resources3.HybridConfigHolder
import app.init3.RunnableTaskBase
import app.log3.LogManager
import app.services.SpearServiceLoader
import app.runtime.ReactBundleVersion
import bridge.typed.WebRequest

class HybridInitTask : RunnableTaskBase("HybridInitTask") {

    companion object {
        /**
         * Shared instance that UserAgentProvider and HostRefreshCallback call into; the host list
         * they touch lives in the companion, so it is the same whichever object ran run().
         */
        val instance = HybridInitTask()

        /**
         * Allowed host entries from the global config, cleared and refilled in place by
         * reloadHosts; while empty, every URL is rejected.
         */
        private val hosts = mutableListOf<String>()
    }

    override fun run() {
        // Hosts are loaded before the checker is built so the first check has data; the observer
        // then reloads them whenever a config load starts.
        reloadHosts()
        ConfigManagerHolder.appConfigManager.registerObserver(HostRefreshCallback())

        val conf = HybridConfig.Builder().apply {
            urlChecker(AllowedHostChecker())
            moduleProvider(object : ModuleProvider {
                // Builds a fresh module list bound to the given context, so each module holds the
                // context it was created for.
                override fun createModules(context: Context): List<WebRequest<*, *>> {
                    // The back-tap callback only acts when the context is a HybridActivity; for
                    // any other context the cast gives null and the tap does nothing.
                    val list = mutableListOf<WebRequest<*, *>>(
                        DSSaveBridgeModule(context),
                        DSLoadBridgeModule(context),
                        DSClearBridgeModule(context),
                        EmptyTrackBIEventModule(context),
                        ConfigurePageModuleImpl(context),
                        NavigateModuleImpl(context),
                        OpenExternalLinkModuleImpl(context),
                        PopWebView(context),
                        EventEmitterModule(context),
                        ZenbeDexBlackboxModule(context),
                        LivechatBridge(context),
                        SaveImageModule(context),
                        PopWindowModule(context),
                        ToastBridge(context),
                        GetFingerprintModule(context),
                        GetUserInfoModule(context),
                        GetAppInfoModule(context),
                        LogModule(context),
                        NavigateBridge(context),
                        ShopeeNavigateAppRLModule(context),
                        JumpBridge(context),
                        DeviceInfoBridge(context),
                        DidTapBackModule(context) {
                            (context as? HybridActivity)?.onBackPressed()
                        },
                        HasHandlerModule(context),
                    )
                    // Modules from an ISppService implementation, if the loader finds one, are
                    // appended after the built-in ones; a null service or a null package list
                    // leaves the list unchanged.
                    SpearServiceLoader.getService(ISppService::class.java)?.sppWebPackages()
                        ?.let { list.addAll(it) }
                    return list
                }
            })
            appSettingInfo(UserAgentProvider())
            // Handlers for dial, SMS, mail, intent, market and app-specific links; listOf keeps
            // them in the order written.
            interceptors(listOf(
                PhoneDialUrlInterceptor(),
                SmsUrlInterceptor(),
                EmailUrlInterceptor(),
                IntentUrlInterceptor(),
                MarketUrlInterceptor(),
                DeepLinkHandler(),
                GooglePlayStoreUrlInterceptor(),
                BankAppUrlInterceptor(),
                ZoomUrlInterceptor(),
                FacebookUrlInterceptor(),
                MicrositeDeeplinkInterceptor(),
                ShopeeUrlInterceptor()
            ))
        }
        // The built config replaces whatever HybridConfigHolder held; because its checker reads
        // the shared list, later host reloads take effect without running this task again.
        HybridConfigHolder.config = conf.build()
    }

    // Accepts a URL whose host is one of the configured hybrid hosts or a subdomain of one.
    class AllowedHostChecker : FeatureSwitch {
        override fun isEnabled(url: String): Boolean {
            val host = Uri.parse(url).host?.lowercase() ?: return false
            return hosts.any { matchesHost(host, it) }
        }

        private fun matchesHost(host: String, allowed: String): Boolean {
            // Config entries are normalised by trimming spaces, stripping leading dots and
            // lowercasing, so " .Example.com" becomes "example.com".
            val domain = allowed.trim().trimStart('.').lowercase()
            // A blank or dots-only entry matches nothing.
            if (domain.isEmpty()) return false
            // Exact match or a dot-bounded suffix: with "example.com" allowed, "example.com" and
            // "m.example.com" pass, but "badexample.com" fails because the dot is required.
            return host == domain || host.endsWith(".$domain")
        }
    }

    /**
     * Computes the user agent on every getName() call, so it reflects the current locale and
     * versions rather than those at init time.
     */
    class UserAgentProvider : Named {
        override fun getName(): String {
            return instance.getUserAgent()
        }
    }

    /**
     * Reloads hosts each time onStarted is delivered, reading whatever global config is current at
     * that moment.
     */
    class HostRefreshCallback : ConfigListener {
        override fun onStarted() {
            instance.reloadHosts()
        }
    }

    fun getUserAgent(): String {
        // Space-separated tokens: version name, app_type, version code, bundle version, locale,
        // then a bracketed platform part; a null version name or code leaves an empty value, such
        // as "appver=".
        var ua = "courier-app/${LoginUtils.getVersionName() ?: ""}"
        ua += " app_type=4"
        ua += " appver=${LoginUtils.getVersionCode() ?: ""}"
        ua += " 7BIVJXTCRg=${ReactBundleVersion.getBundleVersion()}"
        ua += " locale=${LanguageManager.getLanguageCode()}"
        ua += " (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} Build/${Build.ID})"
        // Logged lazily at debug level on every call.
        LogManager.logDebug("HybridInitTask") {
            "getUserAgent() >>> UA: $ua"
        }
        return ua
    }

    private fun reloadHosts() {
        // Clears and refills the shared list instead of replacing it, so checkers keep reading the
        // same list object; a duplicated entry is kept twice and only costs an extra comparison.
        val newHosts = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().hybridHosts
        hosts.clear()
        hosts.addAll(newHosts)
    }
}
