/*
 * Shows the auto-accept popup for a single SPX order. It sets up the activity-scoped view model,
 * puts the layout on the activity through data binding, binds the view model and events to it, and
 * ties the popup to the activity lifecycle.
 */
package com.dalveren.foody.driver.order

import android.content.res.Resources
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import driver.autoaccept.vm.AutoAcceptOrderViewModel
import app.databinding3.AutoAcceptOrderBinding
import app.log3.LogManager
import app.order.SingleSPXOrder
import app.popup.PopupController
import app.popup2.PopupBase
import vn.foody.delivery.R
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyToJsonObject
import com.dalveren.foody.driver.aop.AOPHelper

class SPXSingleAutoAcceptOrderPopView : AbsAutoAcceptOrderPopView {

    constructor(pop: PopupController, data: SingleSPXOrder, activity: PopupBase) {
        val vm = activity.viewModels<AutoAcceptOrderViewModel>().value
        // The view model is initialized with the order before it is bound, so the layout reads
        // filled-in state. Reading value forces the lazy viewModels delegate to create it.
        vm.init(data, vm.AutoAcceptPop(activity))
        viewModel = vm
        LogManager.logWarning("AutoAcceptOrderPopView") {
            "init() >>> assignOrderInfo:${Gsons.getDefaultGson().safelyToJsonObject(data)}"
        }

        // If the layout resource is missing, the error is logged, the activity is finished and
        // binding is null. The block below is then skipped, so neither a content view nor a
        // lifecycle observer is set.
        val binding = try {
            DataBindingUtil.setContentView(activity, R.layout.activity_auto_accept_order) as AutoAcceptOrderBinding
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(activity)
            null
        }

        binding?.run {
            setViewModel(this@SPXSingleAutoAcceptOrderPopView.viewModel)
            handleEvent(this)
            root.let {
                contentView = root
            }
            //监听activity生命周期,popview依托于activity
            activity.lifecycle.addObserver(this@SPXSingleAutoAcceptOrderPopView)
        }
    }
}
