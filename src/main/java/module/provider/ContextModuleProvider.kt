/*
 * Offers exactly one PreviewFileHandler when both the context and the event sink are non-null, and
 * an empty list otherwise; both lists come from Collections, so they cannot be modified.
 */
package module.provider

import android.content.Context
import app.webbridge.BridgeModule
import app.webbridge.ModuleProvider
import bridge.preview.PreviewFileHandler
import java.util.Collections

class ContextModuleProvider(private val context: Context?, private val eventSink: EventSink?) : ModuleProvider() {

    override fun getModules(): List<BridgeModule<*, *>> {
        return context?.let { ctx ->
            eventSink?.let { sink ->
                Collections.singletonList(PreviewFileHandler(ctx, sink))
            }
        } ?: Collections.emptyList()
    }
}
