/*
 * Shows a list of fee rows in layoutContent, plus a check row whose clicks are forwarded to a
 * Callback. onFinishInflate wires that click and, in the layout editor only, fills in sample rows
 * and a sample status. setContent rebuilds the rows from FeeItemData. setCheckVisible and
 * setCheckStatus control the check row.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import app.delivery.core.util.ResourceUtils

import vn.foody.delivery.R

class FdMultiDetailsFeeView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /**
     * While this is null, clicks on the check row do nothing because of the safe call.
     */
    var callback: Callback? = null

    interface Callback {
        fun onCheckClick()
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        // The callback is read at click time, so it can be assigned after inflation.
        findViewById<LinearLayout>(R.id.layoutCheck).setOnClickListener { callback?.onCheckClick() }

        // The sample data is used only for the editor preview, not at runtime.
        if (isInEditMode) {
            val items = arrayListOf<FdOrderDetailsFeeItemView.FeeItemData>()
            val title1 = "Phí ship (4.5km)"
            items.add(FdOrderDetailsFeeItemView.FeeItemData(title1, ContextCompat.getColor(context, R.color.fd_text_gray), false, "30,000đ", null, false))
            val title2 = "COD (Thu bên nhận)"
            items.add(FdOrderDetailsFeeItemView.FeeItemData(title2, ContextCompat.getColor(context, R.color.fd_text_gray), false, "40,000đ", null, false))
            setContent(items)

            setCheckStatus("Have not checked the goods", R.color.fd_primary_brand)
        }
    }

    fun setContent(data: List<FdOrderDetailsFeeItemView.FeeItemData>) {
        // Clearing first makes each call replace the previous rows.
        findViewById<LinearLayout>(R.id.layoutContent).removeAllViews()

        data.forEachIndexed { _, item ->
            val feeItemView = LayoutInflater.from(context)
                .inflate(
                    R.layout.fd_view_order_details_fee_item,
                    findViewById<LinearLayout>(R.id.layoutContent),
                    false
                ) as FdOrderDetailsFeeItemView

            feeItemView.layoutParams.apply {
                // childCount is read before this row is added, so only rows after the first get a
                // top margin. The cast relies on the params being inflated against the
                // LinearLayout parent.
                if (findViewById<LinearLayout>(R.id.layoutContent).childCount > 0) {
                    val lp = this as LinearLayout.LayoutParams
                    lp.setMargins(0, ResourceUtils.getDimensionPixelSize(context, R.dimen.fd_margin_common), 0, 0)
                }
            }

            feeItemView.setData(item)

            findViewById<LinearLayout>(R.id.layoutContent).addView(feeItemView)
        }
    }

    fun setCheckVisible(visible: Boolean) {
        findViewById<LinearLayout>(R.id.layoutCheck).isVisible = visible
    }

    // titleColor is a color resource id, resolved here
    fun setCheckStatus(text: String, titleColor: Int?) {
        findViewById<TextView>(R.id.tvCheckStatus).text = text
        // A null titleColor falls back to the title color.
        findViewById<TextView>(R.id.tvCheckStatus).setTextColor(ContextCompat.getColor(context, titleColor ?: R.color.fd_text_title))
    }
}
