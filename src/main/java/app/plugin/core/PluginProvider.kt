/*
 * Supplies a ModuleProvider listing one FullScreenImageBridge built from the captured context and
 * the public host. The null check runs inside getModules, so a null context gives an empty list
 * each time the list is asked for.
 */
package app.plugin.core

import android.content.Context
import app.webbridge.BridgeModule
import app.webbridge.ModuleProvider
import web.fullscreen.FullScreenImageBridge

abstract class PluginProvider(
    val host: PluginHost,
) {
    open fun createPlugins(context: Context?): ModuleProvider {
        return object : ModuleProvider() {
            override fun getModules(): List<BridgeModule<*, *>> {
                val ctx: Context = context ?: return emptyList()
                return listOf(FullScreenImageBridge(ctx, host))
            }
        }
    }
}
