/*
 * Prepares networking at startup as one named task, run through `run`. It may turn on Stetho
 * debugging, then sets up the DNS cache with a racing config. That config covers the API URL, uses
 * a fixed host mapping and reports through the shared event listener factory. Finally it starts
 * the network service with its default config and loads the cached advertising ids, all in
 * sequence on the calling thread.
 */
package app.dns

import android.app.Application
import com.dalveren.android.debugonly.service.IBaseDebugOnlyService
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.init.tasks.network.config.NetworkConfigInstances
import com.dalveren.foody.driver.global.init.tasks.network.utils.AdvertisingIdUtils
import com.dalveren.foody.driver.network.dns.DnsCacheManager
import app.debug.AppContextHolder
import app.config4.ConfigManagerHolder
import app.init3.RunnableTaskBase
import network.ClientEventListenerFactory
import app.services.SpearServiceLoader
import racing.RacingConfig

object NetworkInitTask : RunnableTaskBase(name = "NetworkInitTask") {

    override fun run() {
        // The cast throws if the application context is not an `Application`, which stops the task
        // before any service is set up.
        val context = AppContextHolder.requireContext().applicationContext as Application
        // Stetho is only started while the app is in the foreground, and is skipped when no
        // debug-only service is registered, because `getService` returned null.
        if (AppContextHolder.isForeground()) {
            SpearServiceLoader.getService(IBaseDebugOnlyService::class.java)?.initStetho(context)
        }
        // Racing covers only GlobalConfig.apiUrl, and verbose (preview) mode is always off here;
        // the config's DNS sampling ratio decides whether racing runs.
        DnsCacheManager.init(
            RacingConfig(
                context = context,
                enabled = false,
                delay = ConfigManagerHolder.appConfigManager.getAppGlobalConfig().enableDnsSampling,
                racingUrlList = listOf(GlobalConfig.apiUrl),
                strategy = StaticDnsHosts(),
                reporter = ClientEventListenerFactory
            )
        )
        // If no `INetworkService` is registered, the `?.` skips init silently and the task still
        // goes on to load advertising ids.
        SpearServiceLoader.getService(INetworkService::class.java)
            ?.init(context, NetworkConfigInstances.getDefaultConfig())
        AdvertisingIdUtils.loadCachedIds()
    }
}
