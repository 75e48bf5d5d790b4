/*
 * Ties an assignment-order popup to its view model. When the popup is created, it shows the bound
 * view and reports that the assignment was shown, so viewBinding and viewModel must be set before
 * then. observeViewModel subscribes to three view model streams with the popup as lifecycle owner.
 * A true dismissal dispatches result -2 for the popup and finishes it. Order info goes to
 * dispatchOrderAction. An error finishes the popup and then opens a confirm dialog.
 */
package com.dalveren.foody.driver.order.assiged

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import app.debug.AppContextHolder
import dialog.ConfirmDialogInfo
import app.log3.LogManager
import app.popup2.PopupBase
import app.popup2.PopupListener
import app.popup3.PopRequest
import zr.ActivityPopWrapper
import app.tracking5.EventTracker
import vn.foody.delivery.R

abstract class AbsAssignOrderPopView : PopupListener {

  var viewBinding: ViewDataBinding? = null
  var viewModel: AbsAssignOrderViewModel<*>? = null

  /**
   * This runs only while this object is registered as an observer of some lifecycle, and it tells
   * the view model it was viewed each time that lifecycle resumes.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  private fun onResume() {
    viewModel?.onViewed()
  }

  override fun onPopupDestroyed(activity: PopupBase) {
    super.onPopupDestroyed(activity)
  }

  override suspend fun onPopupFinishing(activity: PopupBase) {
    super.onPopupFinishing(activity)
  }

  override fun onPopupCreated(activity: PopupBase) {
    activity.setContentView(viewBinding?.root)
    viewModel?.reportAlgoShown()
  }

  fun observeViewModel(viewModel: AbsAssignOrderViewModel<*>?, activity: PopupBase) {
    // A false value is ignored, so only a true dismissal closes the popup and dispatches -2.
    viewModel?.dismissed?.observe(activity, Observer {
      if (it) {
        activity.apply {
          EventTracker.dispatchResult(this.pop, -2)
          finish()
        }
      }
    })
    // The view model passed in handles the delivery id, with the popup activity as context.
    viewModel?.orderInfoLiveData?.observe(activity, Observer { deliveryId ->
      LogManager.logWarning("order.AssignOrderPopView") { "takeOrderSuccess >>> deliveryOrderId/groupId = $deliveryId" }
      viewModel.dispatchOrderAction(deliveryId, activity)
    })
    // The popup is finished before the confirm dialog is requested, and the error message is the
    // dialog's content, which a type-3 dialog shows as its title.
    viewModel?.errorMessage?.observe(activity, Observer { msg ->
      LogManager.logFatal("order.AssignOrderPopView") { "occur error >>> $msg orderInfo = ${viewModel.orderInfo}" }
      activity.finish()
      ActivityPopWrapper().showPop(
        PopRequest(
          "ConfirmDialog",
          ConfirmDialogInfo(
            dialogType = 3,
            content = msg,
            positiveTxt = AppContextHolder.requireContext().getString(R.string.confirm_dialog_close_text),
            iconType = 0
          )
        )
      )
    })
  }
}
