/*
 * Builds small tag views for an order's label list: setLabelInfo picks a styling lambda from an
 * integer type code and stores it in extraInit. build then creates a fresh RobotoTextView, gives
 * it wrap-content FlexboxLayout params and runs that lambda on it. Calls are chained, with
 * setLabelInfo before build. The stored lambda stays until the next setLabelInfo, so build can be
 * called again to get identically styled labels. The private apply helpers each set a background
 * drawable, text and tag style on the view.
 */
package com.dalveren.foody.driver.order

import android.content.Context
import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayout
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.foody.driver.global.currency.CurrencyUtils
import driver.autoaccept.vm.applyTagStyle
import driver.autoaccept.vm.bindFood
import driver.autoaccept.vm.bindSpxC2c
import driver.autoaccept.vm.bindSpxEco
import driver.autoaccept.vm.bindSpxSameday
import vn.foody.delivery.R

class OrderLabelBuilder(val context: Context) {
    /**
     * Styling chosen by the latest setLabelInfo call; null means build returns a view with only
     * layout params and no label styling.
     */
    private var extraInit: ((RobotoTextView) -> Unit)? = null

    private var initBuilder: (RobotoTextView) -> Unit = {
        it.layoutParams = FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Layout params are applied first and extraInit second, so anything the label lambda sets on
     * the view is applied after the defaults.
     */
    fun build(): RobotoTextView {
        val orderLabel = RobotoTextView(context)
        initBuilder(orderLabel)
        extraInit?.invoke(orderLabel)
        return orderLabel
    }

    // The first value of the pair is the label type code, the second its text or amount
    fun setLabelInfo(label: Pair<Int, String>): OrderLabelBuilder {
        // Each branch only stores a lambda that captures label.second, and nothing runs until
        // build, so a bad amount for code 5 surfaces there. Code 3 and any unlisted code fall to
        // else and clear the previous style.
        when (label.first) {
            0 -> {
                extraInit = { it.bindFood(label.second) }
            }
            1 -> {
                extraInit = { applyInfoLabel(it, label.second) }
            }
            2 -> {
                extraInit = { applyPlainLabel(it, label.second) }
            }
            4 -> {
                extraInit = { applyFastFlow(it) }
            }
            5 -> {
                extraInit = { applyPrepaid(it, label.second) }
            }
            6 -> {
                extraInit = { it.bindSpxEco(label.second) }
            }
            7 -> {
                extraInit = { it.bindSpxC2c(label.second) }
            }
            8 -> {
                extraInit = { applyParkingFee(it) }
            }
            9 -> {
                extraInit = { applyHub(it) }
            }
            10 -> {
                extraInit = { it.bindSpxSameday(label.second) }
            }
            else -> {
                extraInit = null
            }
        }
        return this
    }

    private fun applyPrepaid(orderLabel: RobotoTextView, labelStr: String) {
        val maxLines = 1
        val textColor: Int
        // toFloat throws NumberFormatException for non-numeric text. "12000" gives the pay_to
        // background with brand colour, while "0" or a negative value gives pay_to_0 with
        // transparent_66.
        if (labelStr.toFloat() > 0) {
            orderLabel.setBackgroundResource(R.drawable.bg_order_label_info_pay_to)
            textColor = R.color.brand
        } else {
            orderLabel.setBackgroundResource(R.drawable.bg_order_label_info_pay_to_0)
            textColor = R.color.transparent_66
        }

        val price = CurrencyUtils.formatPrice(labelStr, true)
        orderLabel.text = orderLabel.resources.getString(R.string.prepaid) + " " + price
        orderLabel.applyTagStyle(textColor, maxLines)
    }

    private fun applyPlainLabel(orderLabel: RobotoTextView, labelStr: String) {
        orderLabel.setBackgroundResource(R.drawable.bg_order_label_info)
        orderLabel.text = labelStr
        orderLabel.applyTagStyle(R.color.black_65, 1)
    }

    private fun applyInfoLabel(orderLabel: RobotoTextView, labelStr: String) {
        orderLabel.setBackgroundResource(R.drawable.bg_order_label_info)
        orderLabel.text = labelStr
        orderLabel.applyTagStyle(R.color.black_65, 1)
    }

    private fun applyFastFlow(orderLabel: RobotoTextView) {
        orderLabel.setBackgroundResource(R.drawable.bg_order_label_info_inst_prep)
        orderLabel.text = orderLabel.resources.getString(R.string.fast_flow)
        orderLabel.applyTagStyle(R.color.orange, 1)
    }

    private fun applyParkingFee(orderLabel: RobotoTextView) {
        orderLabel.setBackgroundResource(R.drawable.bg_order_label_info_parking_fee)
        orderLabel.text = orderLabel.resources.getString(R.string.parking_fee_inclusive)
        orderLabel.applyTagStyle(R.color.orange, 1)
    }

    private fun applyHub(orderLabel: RobotoTextView) {
        orderLabel.setBackgroundResource(R.drawable.bg_order_label_info_inst_prep)
        orderLabel.text = orderLabel.resources.getString(R.string.hub)
        orderLabel.applyTagStyle(R.color.orange, 1)
    }
}
