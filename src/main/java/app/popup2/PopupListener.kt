package app.popup2

import androidx.lifecycle.LifecycleObserver

interface PopupListener : LifecycleObserver {

    fun onPopupCreate(activity: PopupBase) = Unit

    suspend fun onPopupShow(popupActivity: PopupBase) = Unit

    /**
     * Only this callback has no default, so implementers must override it.
     */
    fun onPopupDismiss(popupActivity: PopupBase)
}
