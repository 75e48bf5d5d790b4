package com.pellavio.delivery.presentation.ui.orderdetails.multi

import android.content.DialogInterface
import android.content.Intent

import app.driver.core.data.flow.model.TransitionFlow
import app.driver.core.ui.screen.order.multi.FdMultiDetailsPresenter
import app.driver.core.util.ConversationUtils
import app.driver.core.util.ResourceUtils

import com.pellavio.delivery.presentation.ui.orderdetails.imagearrived.FdArrivedPhotoActivity

import vn.foody.delivery.R

/**
 * type is fixed by the caller. 0 opens the arrival photo screen, 1 confirms arrival, and any other
 * value throws NullPointerException.
 */
class ArrivedClickListener(
    private val type: Int,
    private val activity: FdMultiDetailsActivity,
    private val t: TransitionFlow
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, p1: Int) {
        when (type) {
            0 -> openArrivedPhoto(dialogInterface)
            1 -> confirmArrived(dialogInterface)
            else -> throw NullPointerException()
        }
    }

    private fun confirmArrived(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()

        val transitionSet = activity.getTransitionRequirements(t)
        // With neither signature nor images required, the state is updated directly. Otherwise the
        // receiver confirmation screen collects them.
        if (!transitionSet.first && !transitionSet.second) {
            (activity.presenter as FdMultiDetailsPresenter).updateState(activity.status, t.action, null)
        }
        else {
            val label = ResourceUtils.getString(R.string.fd_label_customer_confirm)
            val labelAmt = ConversationUtils.getReceiverPaymentLabel(activity.order.getReceiverMoney())
            val amount = ConversationUtils.getReceiverPaymentAmount(activity.order.getReceiverMoney())

            // prepareTransition runs before the confirm screen is shown, as in confirmSender.
            activity.prepareTransition(t)

            val money = activity.order.getReceiverMoney()?.getAmount()
            // Receiver colours are the opposite of confirmSender: a negative amount uses fd_pay;
            // zero, positive or null uses fd_collect.
            val colorRes = if (money != null && !(money >= 0)) R.color.fd_pay else R.color.fd_collect

            activity.showReceiverConfirmScreen(
                transitionSet,
                label,
                t.name,
                activity.order.getRawAmount(),
                labelAmt,
                amount,
                colorRes
            )
        }
    }

    private fun openArrivedPhoto(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
        // Runs before the photo screen opens. Its result returns under request code 41, which
        // onActivityResult turns into a state update or a slider reset.
        activity.prepareTransition(t)

        var isPickLocation = false
        val name: String
        val address: String
        // 101 uses the sender and marks a pick location. 204 uses the receiver. Any other action
        // sends an empty name and address with isPickLocation false.
        when (t.action) {
            101 -> {
                name = activity.order.getSender()?.getName() ?: ""
                address = activity.order.getSender()?.getAddress() ?: ""
                isPickLocation = true
            }
            204 -> {
                name = activity.order.getReceiver()?.getName() ?: ""
                address = activity.order.getReceiver()?.getAddress() ?: ""
            }
            else -> {
                name = ""
                address = ""
            }
        }

        val intent = Intent(activity, FdArrivedPhotoActivity::class.java)
        intent.putExtra("isPickLocation", isPickLocation)
        intent.putExtra("orderCode", activity.orderCode)
        intent.putExtra("orderType", activity.orderType)
        intent.putExtra("stepCode", activity.stepCode)
        intent.putExtra("orderStateId", activity.status)
        intent.putExtra("name", name)
        intent.putExtra("address", address)
        activity.startActivityForResult(intent, 41)
    }
}
