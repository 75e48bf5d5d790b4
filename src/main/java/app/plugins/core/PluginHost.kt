/*
 * Follows the same pattern as ActivityPluginHost, but the provider's single module is a
 * PageConfigLoader bound to the callbacks, and a null context gives no modules.
 */
package app.plugins.core

import android.content.Context
import app.webbridge.BridgeModule
import app.webbridge.ModuleProvider
import page.config.PageConfigLoader

abstract class PluginHost(val callbacks: PluginCallbacks) {
    open fun createPluginProvider(context: Context?): ModuleProvider = object : ModuleProvider() {
        override fun getModules(): List<BridgeModule<*, *>> = if (context != null) listOf(
            PageConfigLoader(context, callbacks)
        ) else emptyList()
    }
}
