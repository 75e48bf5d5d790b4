package hybrid.config.api

import android.content.Context
import bridge.typed.WebRequest

/**
 * Provides the modules created for a context.
 */
interface ModuleProvider {
    /**
     * The wildcard types let modules with any request and response types be returned together.
     */
    fun createModules(context: Context): List<WebRequest<*, *>>
}
