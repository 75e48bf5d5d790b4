/*
 * Base class that exposes its FeatureCallback through a bridge module provider; each getModules
 * call yields a new NetworkInfoModule built from the context and callback, or an empty list when
 * the context is null.
 */
package plugin.host

import android.content.Context
import app.networkinfo.NetworkInfoModule
import app.webbridge.BridgeModule
import app.webbridge.ModuleProvider

abstract class FeatureModule(val callback: FeatureCallback) {
    open fun createProvider(context: Context?): ModuleProvider {
        return object : ModuleProvider() {
            override fun getModules(): List<BridgeModule<*, *>> {
                return if (context == null) {
                    emptyList()
                } else {
                    listOf(NetworkInfoModule(context, callback))
                }
            }
        }
    }
}
