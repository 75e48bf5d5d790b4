/*
 * Answers the foreground query by delegating to checkForeground, which returns false.
 */
package appstate

import androidx.annotation.MainThread

object ForegroundState {

    @MainThread
    fun isInForeground(): Boolean {
        return checkForeground()
    }

    fun checkForeground(): Boolean {
        return false
    }
}
