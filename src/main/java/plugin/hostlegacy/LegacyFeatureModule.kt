/*
 * Base class that exposes its LegacyCallback through a bridge module provider; each getModules
 * call yields a new TrackBiEventModule built from the context and callback, or an empty list when
 * the context is null.
 */
package plugin.hostlegacy

import android.content.Context
import app.tracking6.TrackBiEventModule
import app.webbridge.BridgeModule
import app.webbridge.ModuleProvider

abstract class LegacyFeatureModule(val callback: LegacyCallback) {
    open fun createProvider(context: Context?): ModuleProvider {
        return object : ModuleProvider() {
            override fun getModules(): List<BridgeModule<*, *>> {
                return if (context == null) {
                    emptyList()
                } else {
                    listOf(TrackBiEventModule(context, callback))
                }
            }
        }
    }
}
