/*
 * Shows one stop in the order dialog sidebar: an icon for the stop kind plus a distance number.
 * Stops with routesType 1 get a restaurant or store icon and have their distance taken from the
 * cached value, or else worked out from the pickup location. Every other stop gets the buyer icon
 * and shows the distance it carries. All distances are divided by 1000 and rounded to one decimal
 * before display.
 */
package com.dalveren.foody.driver.widgets.orderdialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.android.base.common.roundToString
import com.dalveren.android.base.common.safelyToInt
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.foody.driver.order.OrderUtils
import com.dalveren.foody.driver.order.assiged.AssignOrderRepo
import app.databinding3.DialogAssignOrderSidebarItemBinding
import app.order.DeliveryUIInfo
import app.prefs.Result2
import vn.foody.delivery.R

class DeliveryDialogSideBarItemView : ConstraintLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout(context)
    }

    private lateinit var mBinding: DialogAssignOrderSidebarItemBinding

    fun bindData(item: DeliveryUIInfo) {
        // routes type 1 is the pickup stop
        val iconResId = when (item.routesType) {
            1 -> {
                // The flag check on the service type chooses between the restaurant and store
                // icon.
                if (OrderUtils.isEnabledFlag(item.serviceType.toString())) {
                    R.drawable.icon_restaurant
                } else {
                    R.drawable.icon_store
                }
            }
            else -> R.drawable.icon_buyer
        }
        mBinding.iconView.setImageResource(iconResId)

        // 需要实时计算距离
        if (item.routesType == 1) {
            // For pickup stops the cached distance may be missing, so it is resolved here.
            mBinding.distanceNumText.bindDistance(item)
        } else {
            setDistanceText(mBinding.distanceNumText, item.distance)
        }
    }

    /**
     * 隐藏额外的控件
     */
    fun hideOptionalViews() {
        // These views are only hidden here; nothing in this class makes them visible again.
        mBinding.connect1View.visibility = View.GONE
        mBinding.connect2View.visibility = View.GONE
    }

    protected fun inflateLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        mBinding = DialogAssignOrderSidebarItemBinding.inflate(inflater, this, true)
    }

    private fun setDistanceText(distanceTxt: RobotoTextView, distance: Int?) {
        // A null distance leaves the text as it was.
        if (distance == null) return
        // For example, 2345 becomes 2.345 and is then rounded to one decimal by roundToString.
        val disKm: Double = distance.toDouble() / 1000
        val disStr = roundToString(disKm, 1)
        distanceTxt.text = disStr
    }

    /**
     * 尝试从缓存获取距离,或者实时计算距离
     */
    private fun RobotoTextView.bindDistance(item: DeliveryUIInfo?) {
        val cachedDistance = item?.distance
        // A zero or negative cached value counts as missing and falls through to the calculation.
        if (cachedDistance != null && cachedDistance > 0) {
            setDistanceText(this, cachedDistance)
            return
        }
        // Without a pickup location the row shows the formatted 0.
        val pickUpLocation = item?.pickUpLocation ?: let {
            setDistanceText(this, 0)
            return
        }
        // Runs synchronously on the calling thread; any non-Success result leaves the text as it
        // was.
        val result = AssignOrderRepo.calculateDistanceByLatLon(pickUpLocation)
        if (result is Result2.Success) {
            // The calculated value is converted to Int before the same formatting as the cached
            // value.
            val distance = result.data.safelyToInt()
            setDistanceText(this, distance)
        }
    }
}
