/*
 * Holds a weak reference to the activity that a login starts from.
 */
package app.login.model

import androidx.fragment.app.FragmentActivity

import java.lang.ref.WeakReference

class LoginRequest2(
    val weakActivity: WeakReference<FragmentActivity>,
) {
    /**
     * WeakReference keeps identity equals, so requests match only when they share one reference
     * object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginRequest2) return false

        if (weakActivity != other.weakActivity) return false

        return true
    }

    override fun hashCode(): Int {
        return weakActivity.hashCode()
    }

    override fun toString(): String {
        return "ToBSDKLoginRequest(weakActivity=$weakActivity)"
    }
}
