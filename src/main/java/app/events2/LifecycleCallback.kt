/*
 * Declares login and logout callbacks, each marked as callable from any thread.
 */
package app.events2

import androidx.annotation.AnyThread

interface LifecycleCallback {
    @AnyThread
    fun onLogout()
    @AnyThread
    fun onLogin()
}
