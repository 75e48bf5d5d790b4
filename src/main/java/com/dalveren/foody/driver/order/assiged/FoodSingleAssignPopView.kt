/*
 * Builds the assign-order popup for one food order inside a PopupBase activity. The init block
 * takes the activity-scoped FoodSingleAssignViewModel, inflates the layout, gives the order to the
 * view model, starts observing it and registers this view on the activity lifecycle. bindAddresses
 * then fills the pickup and delivery views from the order's delivery list.
 */
package com.dalveren.foody.driver.order.assiged

import android.content.res.Resources
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding3.AssignOrderBinding
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyToJsonObject
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.widgets.orderdialog.DeliveryDialogItemView
import com.dalveren.foody.driver.widgets.orderdialog.DeliveryDialogSideBarItemView
import app.log3.LogManager
import app.order.SingleFoodOrder
import app.popup.PopupController
import app.popup2.PopupBase
import vn.foody.delivery.R

class FoodSingleAssignPopView(pop: PopupController, val assignInfo: SingleFoodOrder, activity: PopupBase) : AbsAssignOrderPopView() {

    init {
        // The view model is assigned before the layout is inflated, so it is set even when the
        // inflation below fails.
        viewModel = activity.viewModels<FoodSingleAssignViewModel>().value
        // A missing layout finishes the activity and skips the rest of the setup
        run setup@{
            val binding = try {
                DataBindingUtil.setContentView<ViewDataBinding>(activity, R.layout.activity_assign_order)
            } catch (e: Resources.NotFoundException) {
                AOPHelper.logException(e)
                AOPHelper.safelyFinishActivity(activity)
                return@setup
            }
            (binding as AssignOrderBinding).also {
                it.viewModel = viewModel
                // The order is pushed into the view model here, before observeViewModel runs, so
                // the log line below already sees a filled orderInfo.
                it.viewModel?.onOrderInfoUpdated(assignInfo)
                it.setLifecycleOwner(activity)
            }
            viewBinding = binding
            viewBinding?.also {
                it.setLifecycleOwner(activity)
                observeViewModel(viewModel, activity)
                activity.lifecycle.addObserver(this)
            }
            LogManager.logWarning("order.AssignOrderPopView") {
                "init() >>> FoodAssignOrderInfo:${Gsons.defaultGson().safelyToJsonObject(viewModel?.orderInfo)}"
            }
            // Runs last because it reads views through viewBinding, which is only set above.
            bindAddresses()
        }
    }

    fun bindAddresses() {
        // The first entry is the pickup side and the last is the delivery side. With a single
        // entry both sides show the same address, and with an empty list nothing is bound.
        val leftAddress = assignInfo.deliveryUiInfoList.firstOrNull() ?: return
        val rightAddress = assignInfo.deliveryUiInfoList.lastOrNull() ?: return
        viewBinding?.root?.run {
            findViewById<DeliveryDialogItemView>(R.id.pickup_address_item).bindData(leftAddress)
            findViewById<DeliveryDialogItemView>(R.id.delivery_address_item).bindData(rightAddress)
            findViewById<DeliveryDialogSideBarItemView>(R.id.side_pickup_address).also {
                it.bindData(leftAddress)
                it.hideOptionalViews()
            }

            findViewById<DeliveryDialogSideBarItemView>(R.id.side_delivery_address)?.also {
                it.bindData(rightAddress)
            }
        }
    }

}
