/*
 * Base class for wrappers that build a popup and show or hide it through an IPopManager looked up
 * from SpearServiceLoader. Subclasses supply createPop. The wrapper remembers only the last popup
 * it showed, and hideCurrentPop hides that one and clears the reference. If the service lookup
 * returns null, show and hide only update currentPop.
 */
package com.dalveren.foody.driver.popmanager.wrapper

import androidx.annotation.MainThread
import com.dalveren.android.popmanager.IPopManager
import app.log3.LogManager
import app.popup3.PopRequest
import app.popup.PopupController
import app.services.SpearServiceLoader
import app.tracking5.EventTracker

abstract class PopWrapper {

    private val popManager: IPopManager? = SpearServiceLoader.getService(
        IPopManager::class.java
    )

    private var currentPop: PopupController? = null

    internal abstract fun createPop(popInfo: PopRequest): PopupController?

    @MainThread
    fun hideCurrentPop() {
        currentPop?.let {
            popManager?.hidePop(it)
        }
        currentPop = null
    }

    @MainThread
    internal fun showPop(popInfo: PopRequest) {
        // The previous popup is overwritten without being hidden; if createPop returns null,
        // currentPop becomes null and nothing is shown.
        currentPop = createPop(popInfo)
        currentPop?.let {
            popManager?.showPop(it)
        }
    }

    @MainThread
    internal fun showPopIfAbsent(popInfo: PopRequest) {
        // Comparing with true means a null manager takes the else branch, and showPop then only
        // stores the created popup.
        if (popManager?.isPopExist(popInfo.popName, popInfo.popId) == true) {
            LogManager.logWarning("PopWrapper") {
                "[${with(EventTracker) { popInfo.formatBoundsKey() }}][showPopAbsent] pop has exist"
            }
        } else {
            showPop(popInfo)
        }
    }

    fun logError(msg: String) {
        with(EventTracker) { IllegalArgumentException(msg).reportError() }
    }
}
