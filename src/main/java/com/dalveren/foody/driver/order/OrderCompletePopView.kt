/*
 * Shows the order-completed screen in a popup activity and closes the activity once the view model
 * reports completion. The constructor logs the info, passes it to an activity-scoped
 * CompleteOrderViewModel, and inflates the layout. If inflation succeeds, it binds the view model,
 * sets the activity as handler and lifecycle owner, and keeps the root view. onPopupCreated later
 * puts that root back as the activity content.
 */
package com.dalveren.foody.driver.order

import android.content.res.Resources
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyToJsonObject
import com.dalveren.foody.driver.aop.AOPHelper
import app.databinding3.OrderCompletedBinding
import app.log3.LogManager
import order.completion.OrderCompleteInfo
import app.popup.PopupController
import app.popup2.PopupBase
import app.popup2.PopupListener
import driver.autoaccept.vm.CompleteOrderViewModel

class OrderCompletePopView(
    pop: PopupController,
    data: OrderCompleteInfo,
    activity: PopupBase
) : PopupListener {

    /**
     * Assigned only when layout inflation in init succeeds.
     */
    private lateinit var rootView: View

    init {
        LogManager.logWarning("CompleteOrderPopView") {
            "init() >>> orderCompleteInfo:${Gsons.instance.defaultGson.safelyToJsonObject(data)}"
        }
        val orderViewModel = activity.viewModels<CompleteOrderViewModel>().value.apply { setOrderInfo(data) }
        val orderCompleteBinding = try {
            DataBindingUtil.setContentView<OrderCompletedBinding>(
                activity,
                vn.foody.delivery.R.layout.activity_order_complete
            )
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(activity)
            null
        }
        orderCompleteBinding?.let {
            it.viewModel = orderViewModel
            it.handler = activity
            // Lets LiveData used by the layout's bindings update the views while the activity is
            // alive.
            it.lifecycleOwner = activity
            rootView = it.root
            orderViewModel.completeEvent.observe(activity) {
                // Only a true value closes the activity; false emissions are ignored.
                if (it) {
                    activity.finish()
                }
            }
        }
    }

    override fun onPopupCreated(activity: PopupBase) {
        activity.setContentView(rootView)
        LogManager.logWarning("CompleteOrderPopView") {
            "show() >>> orderCompletePopView shown"
        }
    }
}
