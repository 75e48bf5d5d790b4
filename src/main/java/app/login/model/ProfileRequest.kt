/*
 * Pairs a weak reference to an activity with the EventListener2 that a profile request reports to,
 * comparing and hashing both.
 */
package app.login.model

import android.app.Activity

import app.miberix.EventListener2

import java.lang.ref.WeakReference

class ProfileRequest(
    val weakActivity: WeakReference<Activity>,
    val eventListener:EventListener2,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileRequest) return false

        // WeakReference compares by identity, so a request rebuilt with a new reference to the
        // same activity is not equal.
        if (weakActivity != other.weakActivity) return false
        if (eventListener != other.eventListener) return false

        return true
    }

    override fun hashCode(): Int {
        var result = weakActivity.hashCode()
        result = 31 * result + eventListener.hashCode()
        return result
    }

    override fun toString(): String {
        return "ToBSDKProfileRequest(weakActivity=$weakActivity, eventListener=$eventListener)"
    }
}
