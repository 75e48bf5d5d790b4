/*
 * Callback notified when config loading starts. The annotation marks it as callable from any
 * thread.
 */
package app.config4

import androidx.annotation.AnyThread

interface ConfigListener {
    @AnyThread
    fun onStarted()
}
