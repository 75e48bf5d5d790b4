/*
 * Handles the button of one of two Shopee order confirmation dialogs, chosen by type. For
 * AUTHENTICATION_ACTION it stores the transition as pending on FdShopeeDetailsActivity and opens
 * the arrived-photo screen with the matching party's name and address. For ADDITIONAL_COL_ACTION
 * it asks the activity which confirmation steps the transition needs. It then either changes the
 * order state at once or hands label, amount and colour to the activity's confirmation flow.
 * activity and stateInfo are typed Any and are cast on click, so callers must pass an
 * FdShopeeDetailsActivity and a TransitionInfo.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.shopee

import android.content.DialogInterface
import android.content.Intent
import app.delivery.core.data.state.model.TransitionInfo
import app.delivery.core.presentation.ui.order.shopee.ShopeeDetailsPresenter
import app.delivery.core.util.ConversationUtils
import app.delivery.core.util.ResourceUtils
import com.pellavio.delivery.presentation.ui.orderdetails.imagearrived.FdArrivedPhotoActivity
import vn.foody.delivery.R

class FdShopeeConfirmDialogListener(
    private val type: Int,
    private val activity: Any,
    private val stateInfo: Any
) : DialogInterface.OnClickListener {
    companion object {
        const val AUTHENTICATION_ACTION = 0
        const val ADDITIONAL_COL_ACTION = 1
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            AUTHENTICATION_ACTION -> {
                dialog.dismiss()
                val activity = activity as FdShopeeDetailsActivity
                val transitionInfo = stateInfo as TransitionInfo
                // The transition is recorded on the activity before the photo screen starts, so
                // the activity holds it while that screen is open.
                activity.setPendingTransition(transitionInfo)

                // Only target state 100 sets isPickLocation to true; a missing sender or recipient
                // yields empty strings rather than null.
                var isPickLocation = false
                val name: String
                val address: String
                // 100 takes the photo at the sender's location, 101 at the recipient's
                when (transitionInfo.targetState) {
                    100 -> {
                        name = activity.order.sender?.name ?: ""
                        address = activity.order.sender?.address ?: ""
                        isPickLocation = true
                    }
                    101 -> {
                        name = activity.order.recipient?.name ?: ""
                        address = activity.order.recipient?.address ?: ""
                    }
                    else -> {
                        // Any other target state sends an empty name and address to the photo
                        // screen.
                        name = ""
                        address = ""
                    }
                }

                val intent = Intent(activity, FdArrivedPhotoActivity::class.java)
                intent.putExtra("isPickLocation", isPickLocation)
                intent.putExtra("orderCode", activity.orderCode)
                intent.putExtra("orderType", activity.orderType)
                // An empty stepCode is sent on this path.
                intent.putExtra("stepCode", "")
                intent.putExtra("orderStateId", activity.orderStateId)
                intent.putExtra("name", name)
                intent.putExtra("address", address)
                activity.startActivityForResult(intent, 41)
            }
            ADDITIONAL_COL_ACTION -> {
                dialog.dismiss()
                val activity = activity as FdShopeeDetailsActivity
                val transitionInfo = stateInfo as TransitionInfo

                // The result exposes two boolean flags, first and second, and these decide which
                // branch below runs.
                val confirmOptions = activity.getConfirmOptions(
                    FdShopeeDetailsActivity.requireOrder(activity).confirmConfig,
                    FdShopeeDetailsActivity.requireOrder(activity).pinConfig,
                    FdShopeeDetailsActivity.requireOrder(activity).signConfig,
                    transitionInfo
                )

                // When neither flag is set, no pending transition is stored and the state change
                // goes straight to the presenter with a null third argument.
                if (!confirmOptions.first && !confirmOptions.second) {
                    (activity.presenter as ShopeeDetailsPresenter).changeOrderState(
                        activity.orderStateId,
                        transitionInfo.targetState,
                        null
                    )
                } else {
                    val screenTitle = ResourceUtils.getString(R.string.fd_label_customer_confirm)
                    val label = ConversationUtils.getAmountLabel(activity.orderType, activity.order)
                    val amount = ConversationUtils.getAmountText(activity.orderType, activity.order)
                    // The pending transition is stored only on this path, before the activity's
                    // confirmation flow starts.
                    activity.setPendingTransition(transitionInfo)
                    val paymentAmount = FdShopeeDetailsActivity.requireOrder(activity).payment?.amount
                    // a negative amount is paid by the driver, otherwise it is collected
                    val colorRes = if (paymentAmount != null && !(paymentAmount >= 0)) {
                        R.color.fd_pay
                    } else {
                        R.color.fd_collect
                    }
                    activity.doAdditionalColAction(
                        confirmOptions,
                        screenTitle,
                        transitionInfo.title,
                        FdShopeeDetailsActivity.requireOrder(activity).serviceType,
                        label,
                        amount,
                        colorRes
                    )
                }
            }
            else -> throw NullPointerException()
        }
    }
}
