/*
 * Asks the factory for an EventSink only when the context is non-null, so a null context gives a
 * provider with no modules.
 */
package module.provider

import android.content.Context
import app.webbridge.ModuleProvider

open class ModuleFactory(private val factory: EventSink.EventSinkFactory) {

    open fun createModule(context: Context?): ModuleProvider {
        val target = context?.let {
            factory.init(it)
        }
        return ContextModuleProvider(context, target)
    }
}
