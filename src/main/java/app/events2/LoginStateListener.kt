/*
 * Adds a notification to the login and logout callbacks that carries the new login state and a
 * message, callable from any thread.
 */
package app.events2

import androidx.annotation.AnyThread
import com.dalveren.foody.driver.login.state.EnumLoginState

interface LoginStateListener : LifecycleCallback {
    @AnyThread
    fun onLoginStateChanged(state: EnumLoginState, message: String)
}
