/*
 * Reads the given context's applicationContext once, during construction.
 */
package app.context

import android.content.Context

class ApplicationContextHolder(context: Context) {
    init {
        context.applicationContext
    }
}
