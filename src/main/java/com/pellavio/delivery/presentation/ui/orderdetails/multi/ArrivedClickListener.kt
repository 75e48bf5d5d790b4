/*
 * Handles the positive button of the arrival dialogs that
 * FdMultiDetailsActivity.onLocationVerified shows, and type picks the action. Type 0 opens the
 * arrival photo screen for transition t. Type 1 either submits t to the presenter or, when t needs
 * a signature or parcel images, opens the payment dialog. Both paths dismiss the dialog first and
 * read all order data from the activity.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.multi

import android.content.DialogInterface

import app.delivery.core.util.ResourceUtils
import app.driver.core.ui.screen.order.multi.FdMultiDetailsPresenter
import fd.delivery.app.domain.transition.model.TransitionInfo
import fd.delivery.app.presentation.ui.order.base.BaseOrderDetailsActivity
import fd.delivery.app.util.FdConversationUtil

import vn.foody.delivery.R

class ArrivedClickListener(
    private val type: Int,
    private val activity: FdMultiDetailsActivity,
    private val t: TransitionInfo
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, p1: Int) {
        // Any type other than 0 or 1 throws NullPointerException, and the clicked button index p1
        // is never read.
        when (type) {
            0 -> openArrivedPhoto(dialogInterface)
            1 -> confirmArrived(dialogInterface)
            else -> throw NullPointerException()
        }
    }

    private fun confirmArrived(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()

        val transitionSet = activity.getTransitionRequirements(t)
        // When neither a signature nor parcel images are required, the transition goes straight to
        // the presenter with no ActionData.
        if (!transitionSet.first && !transitionSet.second) {
            (activity.presenter as FdMultiDetailsPresenter).submitTransition(activity.orderStateId, t.code, null)
        }
        else {
            val label = ResourceUtils.getString(R.string.fd_label_customer_confirm)
            val labelAmt = FdConversationUtil.getReceiverAmountLabel(activity.orderType, activity.order)
            val amount = FdConversationUtil.getReceiverAmount(activity.orderType, activity.order)

            // markTransitionPending runs before the confirm screen is shown, as in confirmSender.
            activity.markTransitionPending(t)

            val money = activity.order.getWeatherInfo()?.getDeliveryCost()
            // A negative delivery cost gives fd_pay, and zero, positive or null gives fd_collect,
            // e.g. -20000 gives fd_pay. confirmSender maps the sign the other way round.
            val colorRes = if (money != null && !(money >= 0)) R.color.fd_pay else R.color.fd_collect

            activity.showPaymentDialog(
                transitionSet,
                label,
                t.message,
                activity.order.getPaymentTypeCode(),
                labelAmt,
                amount,
                colorRes
            )
        }
    }

    private fun openArrivedPhoto(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
        activity.markTransitionPending(t)

        // Code 101 shows the sender with BaseOrderDetailsActivity.ARRIVAL_PICK, 204 shows the
        // receiver with 0, and any other code passes an empty name and address.
        when (t.code) {
            101 -> activity.openArrivedPhoto(
                activity.order.getSender()?.getName() ?: "",
                activity.arrivalCode,
                activity.order.getSender()?.getAddress() ?: "",
                BaseOrderDetailsActivity.ARRIVAL_PICK
            )
            204 -> activity.openArrivedPhoto(
                activity.order.getReceiver()?.getName() ?: "",
                activity.arrivalCode,
                activity.order.getReceiver()?.getAddress() ?: "",
                0
            )
            else -> activity.openArrivedPhoto("", activity.arrivalCode, "", 0)
        }
    }
}
