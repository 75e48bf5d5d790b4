/*
 * A bridge module that handles page configuration requests by removing and adding listeners on the
 * plugin callbacks. It returns no response.
 */
package page.config

import android.content.Context
import app.plugins.core.PluginCallbacks
import app.webbridge.BridgeModule
import page.config.data.ModelHolder

class PageConfigLoader(
    context: Context,
    private val handler: PluginCallbacks
) : BridgeModule<ModelHolder, Void>(context, ModelHolder::class.java, Void::class.java) {
    /**
     * Removes detail before adding extra. Each step is skipped when its value or the whole request
     * is null.
     */
    override fun doRequest(request: ModelHolder?) {
        request?.detail?.let {
            handler.removeListener(it)
        }
        request?.extra?.let {
            handler.addListener(it)
        }
    }

    override fun getTag(): String = "configurePage"
}
