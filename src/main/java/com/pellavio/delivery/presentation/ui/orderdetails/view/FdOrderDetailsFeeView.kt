/*
 * Renders a fee card made of a header with an optional view-more link, a list of fee rows built
 * from FeeItemData, and a footer line with an optional icon below a divider. Callers fill each
 * part through setContent, updateHeader and updateFooter in any order, since each one touches only
 * its own child views. Taps on the view-more link go to callback. In the layout editor, sample
 * data is filled in so the card can be previewed.
 */
package com.pellavio.delivery.presentation.ui.orderdetails.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.delivery.core.util.ResourceUtils as FdUiUtil
import vn.foody.delivery.R

class FdOrderDetailsFeeView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    var callback: OnFeeHeaderClickListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        val tvViewMore = findViewById<TextView>(R.id.tvViewMore)
        // Inside this lambda, this refers to the fee view rather than the tapped link, so the
        // listener receives the whole card; nothing happens while callback is null.
        tvViewMore.setOnClickListener {
            callback?.onFeeHeaderClick(this)
        }

        if (isInEditMode) {
            updateHeader("Chi tiết đơn hàng", null, true)

            val feeItems = ArrayList<FdOrderDetailsFeeItemView.FeeItemData>()
            feeItems.add(FdOrderDetailsFeeItemView.FeeItemData(
                "Phí ship (4.5km)", ContextCompat.getColor(context, R.color.fd_text_gray), false,
                "30,000đ", null, false))
            feeItems.add(FdOrderDetailsFeeItemView.FeeItemData(
                "COD (Thu bên nhận)", ContextCompat.getColor(context, R.color.fd_text_gray), false,
                "40,000đ", null, false))

            setContent(feeItems)

            updateFooter(
                "Thanh toán tiền mặt",
                R.color.fd_green,
                R.drawable.fd_ic_cash_green_2,
                null
            )
        }
    }

    /**
     * Clears all rows before adding, so each call replaces the list rather than appending; an
     * empty list leaves the content area empty.
     */
    fun setContent(
        data: List<FdOrderDetailsFeeItemView.FeeItemData>
    ) {
        val layoutContent = findViewById<LinearLayout>(R.id.layoutContent)
        layoutContent.removeAllViews()

        data.forEach {
            // Inflating against the container with attachToRoot false gives the row
            // LinearLayout.LayoutParams, which the margin step casts to.
            val feeItemView = LayoutInflater.from(context)
                .inflate(
                    R.layout.fd_view_order_details_fee_item,
                    findViewById<LinearLayout>(R.id.layoutContent),
                    false
                ) as FdOrderDetailsFeeItemView
            // Only rows after the first get a top margin, so with three items the second and third
            // are spaced and the first sits flush.
            if (layoutContent.childCount > 0) {
                val params = feeItemView.layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, FdUiUtil.getDimensionPixelSize(context, R.dimen.fd_margin_common), 0, 0)
            }
            feeItemView.setData(it)
            findViewById<LinearLayout>(R.id.layoutContent).addView(feeItemView)
        }
    }

    /**
     * color and icon are resource ids, not resolved values; a null text hides both the footer and
     * the divider and ignores the other arguments.
     */
    fun updateFooter(
        text: String?,
        color: Int?,
        icon: Int?,
        service_icon: Int?
    ) {
        val divider = findViewById<View>(R.id.divider)
        val tvFooter = findViewById<TextView>(R.id.tvFooter)

        when (text) {
            null -> {
                divider.visibility = View.GONE
                tvFooter.visibility = View.GONE
            }
            else -> {
                tvFooter.text = text
                tvFooter.setTextColor(
                    ContextCompat.getColor(
                        context,
                        color ?: R.color.fd_text_title
                    )
                )

                val drawable =
                    if (icon == null) {
                        null
                    } else {
                        FdUiUtil.getDrawable(context, icon)
                    }
                // setCompoundDrawables needs bounds already set, so the icon is sized to 16dp
                // square here; a null icon clears any icon left from an earlier call.
                if (drawable != null) {
                    val iconSize = FdUiUtil.dpToPx(16f)
                    drawable.setBounds(0, 0,
                        iconSize,
                        iconSize)
                }
                tvFooter.setCompoundDrawables(
                    drawable,
                    null,
                    null,
                    null
                )

                divider.visibility = View.VISIBLE
                tvFooter.visibility = View.VISIBLE
            }
        }

    }

    /**
     * A null text hides the header without clearing its old text or color; the view-more link's
     * visibility is set separately on every call.
     */
    fun updateHeader(
        text: String?,
        color: Int?,
        isVisibleViewMore: Boolean
    ) {
        val tvHeader = findViewById<TextView>(R.id.tvHeader)

        if (text == null) {
            tvHeader.visibility = View.GONE
        } else {
            tvHeader.text = text
            tvHeader.setTextColor(
                ContextCompat.getColor(
                    context,
                    color ?: R.color.fd_text_title
                )
            )

            tvHeader.visibility = View.VISIBLE
        }

        val tvViewMore = findViewById<TextView>(R.id.tvViewMore)
        tvViewMore.visibility = if (isVisibleViewMore) View.VISIBLE else View.GONE
    }

    interface OnFeeHeaderClickListener {

        fun onFeeHeaderClick(view: View)

    }

}
