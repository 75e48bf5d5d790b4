/*
 * Handles the negative button of the activity's confirm dialogs. Type 0 resets the footer slider,
 * type 1 reloads through updateData, and any other type throws NullPointerException.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.multi

import android.content.DialogInterface

class ButtonClickListener(
    private val type: Int,
    private val activity: FdMultiDetailsActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, p1: Int) {
        when (type) {
            // cancel: reset the slider
            0 -> {
                dialogInterface.dismiss()
                activity.getFooterView().resetSlide()
            }
            // decline: reload the order
            1 -> {
                dialogInterface.dismiss()
                activity.updateData()
            }
            else -> throw NullPointerException()
        }
    }
}
