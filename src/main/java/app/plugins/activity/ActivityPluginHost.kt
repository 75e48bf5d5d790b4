/*
 * Builds a module provider whose list holds one AppRouteLoader bound to the callbacks when a
 * context is given, and is empty when the context is null.
 */
package app.plugins.activity

import android.content.Context
import app.webbridge.BridgeModule
import app.webbridge.ModuleProvider
import navigation.route.AppRouteLoader

abstract class ActivityPluginHost(val callbacks: ActivityResultListener) {
    open fun createPluginProvider(context: Context?): ModuleProvider = object : ModuleProvider() {
        override fun getModules(): List<BridgeModule<*, *>> = if (context != null) listOf(
            AppRouteLoader(context, callbacks)
        ) else emptyList()
    }
}
