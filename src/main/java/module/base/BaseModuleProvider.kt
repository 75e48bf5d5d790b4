/*
 * Returns a ModuleProvider that offers one PopWebViewHandler, built from the context and this
 * listener, or an empty list when the context is null.
 */
package module.base

import android.content.Context
import app.webbridge.BridgeModule
import app.webbridge.ModuleProvider
import bridge.navigation.PopWebViewHandler

abstract class BaseModuleProvider(val module: ErrorListener) {

    open fun createModules(context: Context?): ModuleProvider = object : ModuleProvider() {
        override fun getModules(): List<BridgeModule<*, *>> {
            return context?.run {
                listOf(PopWebViewHandler(this, module))
            } ?: listOf()
        }
    }
}
