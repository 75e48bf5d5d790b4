/*
 * Closes the confirm dialog, then either finishes the Shopee details screen or updates the order
 * state with the state and reason taken from returnFeeInfo.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.shopee

import android.content.DialogInterface
import app.delivery.core.data.order.model.ReturnFeeInfo
import app.delivery.core.presentation.ui.order.host.ShopeeDialogHost
import app.delivery.core.presentation.widget.dialog.ConfirmDialog

class FdShopeeExitCallback(
    private val count: Int,
    private val coupon: Int,
    private val activity: FdShopeeDetailsActivity,
    dialog: ShopeeDialogHost,
    @Suppress("unused") position: Int,
    private val returnFeeInfo: ReturnFeeInfo
) : ConfirmDialog.Callback {

    override fun exit(dialog: DialogInterface) {
        dialog.dismiss()
        // With count 3 and coupon 3 the screen finishes; count 1 with coupon 1, or count 3 with
        // coupon 2, updates the state instead, since count must be above 1 and equal coupon.
        if (count > 1 && count == coupon) {
            activity.finish()
        } else {
            activity.updateOrderState(returnFeeInfo.orderState, returnFeeInfo.reasonId)
        }
    }
}
