/*
 * Popup listener base that links a prepared content view to the order view model. Popup creation
 * installs the view and reports the assignment, and a lifecycle resume forwards to the model's
 * view tracking.
 */
package com.dalveren.foody.driver.order

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.databinding3.AutoAcceptOrderBinding
import app.log3.LogManager
import app.popup2.PopupBase
import app.popup2.PopupListener

abstract class AbsAutoAcceptOrderPopView protected constructor() : PopupListener {
    var viewModel: AbsAutoAcceptOrderViewModel<*>? = null
    var contentView: View? = null

    fun handleEvent(binding: AutoAcceptOrderBinding?) {
    }

    /**
     * Runs only once this object is registered as a lifecycle observer. With no view model set,
     * nothing happens.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        viewModel?.onResume()
    }

    override fun onPopupCreated(activity: PopupBase) {
        contentView?.let { view -> activity.setContentView(view) }

        LogManager.logWarning(TAG) { "show() >>> orderInfo = ${viewModel?.orderInfo}" }
        viewModel?.reportAssignOrder()

    }

    companion object {
        private const val TAG = "AutoAcceptOrderPopView"
    }
}
