/*
 * Builds the auto-accept screen for one food order inside the given popup activity. The
 * constructor prepares an activity-scoped view model with the order, logs the order as JSON, and
 * inflates the layout as the activity content. Only if inflation succeeds does it bind the view
 * model, wire events, keep the root view and observe the activity lifecycle.
 */
package com.dalveren.foody.driver.order

import android.content.res.Resources
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.order.SingleFoodOrder
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyToJsonObject
import com.dalveren.foody.driver.aop.AOPHelper
import app.databinding3.AutoAcceptOrderBinding
import app.log3.LogManager
import app.popup.PopupController
import app.popup2.PopupBase
import driver.autoaccept.vm.SingleOrderViewModel

class FoodSingleAutoAcceptOrderPopView(
    pop: PopupController,
    data: SingleFoodOrder,
    activity: PopupBase
) : AbsAutoAcceptOrderPopView() {

    init {
        // The view model is scoped to the activity, so later lookups in the same activity reuse
        // this initialised instance.
        viewModel =
            activity.viewModels<SingleOrderViewModel>().value.apply { init(data, SingleOrderActions(activity)) }
        LogManager.logWarning("AutoAcceptOrderPopView") {
            "init() >>> foodAssignOrderInfo:${Gsons.instance.defaultGson.safelyToJsonObject(data)}"
        }
        var autoAcceptOrderBinding =
            try {
                DataBindingUtil.setContentView<AutoAcceptOrderBinding>(
                    activity,
                    vn.foody.delivery.R.layout.activity_auto_accept_order
                )
            } catch (e: Resources.NotFoundException) {
                AOPHelper.logException(e)
                AOPHelper.safelyFinishActivity(activity)
                null
            }
        autoAcceptOrderBinding?.let {
            it.viewModel = viewModel
            handleEvent(it)
            contentView = it.root
            activity.lifecycle.addObserver(this)
        }
    }

}
