/*
 * Supplies a ModuleProvider listing a single ToastBridge built from the captured context and the
 * constructor's host. The context is checked only inside getModules, so a null context gives an
 * empty list there instead of failing.
 */
package app.plugin.bridge

import android.content.Context
import app.webbridge.BridgeModule
import app.webbridge.ModuleProvider
import web.toast.ToastBridge

abstract class BridgePluginProvider(
    private val host: BridgeHost,
) {
    open fun createModules(context: Context?): ModuleProvider {
        return object : ModuleProvider() {
            override fun getModules(): List<BridgeModule<*, *>> {
                val ctx: Context = context ?: return emptyList()
                return listOf(ToastBridge(ctx, host))
            }
        }
    }
}
