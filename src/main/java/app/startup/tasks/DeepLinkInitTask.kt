/*
 * Builds a HybridConfig2 from four inputs and installs it as DeepLinkManager.config. The inputs
 * are the host string resource, the fixed path "/main/hybrid", the app global config's deep-link
 * blacklist and the processors from ProcessorRegistry.
 */
package app.startup.tasks

import app.debug.AppContextHolder
import app.deeplink.registry.ProcessorRegistry
import app.init3.RunnableTaskBase
import app.config4.ConfigManagerHolder
import vn.foody.delivery.R
import app.webconfig.HybridConfig2
import com.dalveren.android.deeplink.DeepLinkManager

class DeepLinkInitTask : RunnableTaskBase("DeepLinkInitTask") {

    /**
     * Reads the blacklist from the app global config again on every call.
     */
    fun deepLinkPaths(): List<String> =
        ConfigManagerHolder.appConfigManager.getAppGlobalConfig().deepLinkBlackList

    override fun run() {

        val builder = HybridConfig2.HybridConfigBuilder()
        val host = AppContextHolder.requireContext().resources.getString(R.string.deeplink_host)
        builder.host(host)
        builder.path("/main/hybrid")
        builder.blackList(deepLinkPaths())
        builder.processors(interceptors)

        val hybridConfig2 = builder.build()
        DeepLinkManager.config = hybridConfig2
    }

    /**
     * Initialized when the task object is constructed, before run() hands it to the builder.
     */
    var interceptors = ProcessorRegistry.getProcessors()
}
