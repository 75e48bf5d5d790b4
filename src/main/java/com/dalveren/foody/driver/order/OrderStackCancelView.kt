/*
 * Shows the order cancel info screen: the constructor logs the incoming bean as JSON, loads it
 * into the activity's CancelOrderViewModel, and inflates activity_order_stack_cancel through data
 * binding, keeping the root view. onPopupCreated later sets that root as the activity's content
 * and logs that it was shown.
 */
package com.dalveren.foody.driver.order

import android.content.res.Resources
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.cancel.OrderCancelInfoBean
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyToJsonObject
import com.dalveren.foody.driver.aop.AOPHelper
import app.databinding3.OrderPaymentBinding
import app.log3.LogManager
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import driver.autoaccept.vm.CancelOrderViewModel
import vn.foody.delivery.R

class OrderStackCancelView(pop: PopupController, data: OrderCancelInfoBean,
    activity: PopupBase
) : PopupListener {

    private var rootView: View? = null

    init {
        LogManager.logWarning(
            "OrderStackCancelView"
        ) { "init() >>> orderCompleteInfo:" + Gsons.getDefaultGson().safelyToJsonObject(data) }
        // viewModels returns a Lazy; reading value creates or reuses the activity-scoped instance,
        // so the model loaded here is the same one bound below.
        val viewModel = activity.viewModels<CancelOrderViewModel>()

        viewModel.value.loadOrderInfo(data)


        try {
            val binding: OrderPaymentBinding = DataBindingUtil.setContentView(
                activity,
                R.layout.activity_order_stack_cancel
            )
            binding.order = activity
            binding.viewModel = viewModel.value
            // Specify the current activity as the lifecycle owner
            binding.lifecycleOwner = activity
            rootView = binding.root
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(activity)
        }
    }

    override fun onPopupCreated(activity: PopupBase) {
        activity.setContentView(rootView)
        LogManager.logWarning("OrderStackCancelView") { "show() >>> OrderStackCancelView shown" }
    }
}
