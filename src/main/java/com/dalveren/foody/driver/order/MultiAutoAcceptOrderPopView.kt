/*
 * Builds the auto-accept screen for a stacked multi-order assignment in the given popup activity,
 * using the same layout as the single-order view. The constructor initialises an activity-scoped
 * StackOrderViewModel with the orders, logs them as JSON, and then inflates the layout. Binding,
 * event handling, the root view and the lifecycle observer are set up only if inflation succeeded.
 */
package com.dalveren.foody.driver.order

import android.content.res.Resources
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.order.MultiOrder
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyToJsonObject
import com.dalveren.foody.driver.aop.AOPHelper
import app.databinding3.AutoAcceptOrderBinding
import app.log3.LogManager
import app.popup.PopupController
import app.popup2.PopupBase
import driver.autoaccept.vm.StackOrderViewModel

class MultiAutoAcceptOrderPopView(
    pop: PopupController,
    data: MultiOrder,
    activity: PopupBase
) : AbsAutoAcceptOrderPopView() {

    init {
        viewModel =
            activity.viewModels<StackOrderViewModel>().value.apply { init(data, StackOrderActions(activity)) }
        LogManager.logWarning("AutoAcceptOrderPopView") {
            "init() >>> assignOrderInfo:${Gsons.instance.defaultGson.safelyToJsonObject(data)}"
        }
        var autoAcceptOrderBinding = try {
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
