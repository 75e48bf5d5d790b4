/*
 * Holds the PluginConfig and builds a ModuleProvider whose module list is one CheckVersionTask
 * built from that config. The list is empty when no context is given.
 */
package plugin

import android.content.Context
import app.version.CheckVersionTask
import app.webbridge.BridgeModule
import app.webbridge.ModuleProvider

abstract class PluginHost(modules: PluginConfig) {
    protected val config = modules

    fun getModules(): PluginConfig {
        return config
    }

    open fun createPluginList(context: Context?): ModuleProvider {
        return object : ModuleProvider() {
            override fun getModules(): List<BridgeModule<*, *>> {
                // A null context yields no modules instead of failing.
                val context = context ?: return emptyList()
                return listOf(
                    CheckVersionTask(context, this@PluginHost.getModules())
                )
            }
        }
    }
}
