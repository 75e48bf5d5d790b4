/*
 * Routes a dialog button to one of two actions on FdShopeeDetailsActivity, chosen by type, and
 * dismisses the dialog first. One action asks the activity's reviewController for a review
 * confirmation, and the other runs the activity's reduction action. activity is typed Any and is
 * cast on click, so it must be an FdShopeeDetailsActivity.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.shopee

import android.content.DialogInterface

class FdShopeeDialogListener(
    private val type: Int,
    private val activity: Any
) : DialogInterface.OnClickListener {
    companion object {
        const val REVIEW_ORDER_SHOPEE = 0
        const val PAY_PERIOD_SHOPEE = 1
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            REVIEW_ORDER_SHOPEE -> {
                dialog.dismiss()
                (activity as FdShopeeDetailsActivity).reviewController.requestConfirmReview()
            }
            PAY_PERIOD_SHOPEE -> {
                dialog.dismiss()
                (activity as FdShopeeDetailsActivity).doReductionAction()
            }
            else -> throw NullPointerException()
        }
    }
}
