/*
 * Shows one delivery stop row in the order dialog by inflating its binding into itself in the
 * constructor. bindData fills in the name and address and shows the new tag only for a stacked new
 * address. It also installs a throttled click that forwards the bound item to a listener read at
 * click time, so setItemClickListener may come before or after bindData.
 */
package com.dalveren.foody.driver.widgets.orderdialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding3.DialogAssignOrderItemBinding
import app.delivery.dialog.DeliveryItemClickListener
import app.order.DeliveryUIInfo
import app.util.setThrottledClick

class DeliveryDialogItemView : ConstraintLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout(context)
    }

    /**
     * Assigned by inflateLayout in the constructor, so it is ready before any bindData call.
     */
    private lateinit var mBinding: DialogAssignOrderItemBinding

    private var itemClickListener: DeliveryItemClickListener? = null

    fun bindData(item: DeliveryUIInfo) {
        mBinding.addressNameText.text = item.name
        mBinding.addressDetailText.text = item.address
        mBinding.newTagText.visibility = if (item.isStack && item.isStackedNewAddress) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Each bind replaces the click handler, so a reused view reports the item bound last.
        mBinding.root.setThrottledClick {
            // Clicks are dropped while no listener is set.
            itemClickListener?.onItemClick(item)
        }
    }

    protected fun inflateLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        mBinding = DialogAssignOrderItemBinding.inflate(inflater, this, true)
    }

    fun setItemClickListener(itemClickListener: DeliveryItemClickListener) {
        this.itemClickListener = itemClickListener
    }
}
