/*
 * Global slot, null at start, for a Handler2 that prepares or wraps contexts.
 */
package app.util.holder

import android.content.Context

object ContextHandlerRegistry {
    var handler: Handler2? = null

    interface Handler2 {
        fun prepare(context: Context)
        fun wrap(context: Context?): Context?
    }
}
