/*
 * Lifecycle observer told when a popup activity is created, finishing or destroyed; only creation
 * must be implemented.
 */
package app.popup2

import androidx.lifecycle.LifecycleObserver

interface PopupListener : LifecycleObserver {

    fun onPopupDestroyed(activity: PopupBase) = Unit

    suspend fun onPopupFinishing(popupActivity: PopupBase) = Unit

    fun onPopupCreated(popupActivity: PopupBase)
}
