/*
 * Passes one boolean result to a listener on the main thread.
 */
package app.callback2

import androidx.annotation.MainThread

interface MainThreadCallback {
    @MainThread
    fun onResult(result: Boolean)
}
