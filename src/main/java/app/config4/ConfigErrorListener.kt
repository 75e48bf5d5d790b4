/*
 * Adds an error callback with a code and an optional message to the config start callback. Both
 * may be called from any thread.
 */
package app.config4

import androidx.annotation.AnyThread

interface ConfigErrorListener : ConfigListener {
    @AnyThread
    fun onError(code: Int, msg: String?)
}
