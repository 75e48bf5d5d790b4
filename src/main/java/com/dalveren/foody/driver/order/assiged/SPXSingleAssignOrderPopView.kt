/*
 * Builds the assign-order popup screen for a single SPX order. The constructor gets the SPX view
 * model from the activity's ViewModelStore, sets the assign-order layout as the activity content,
 * hands data to the view model and starts observing it under the activity lifecycle. If the layout
 * resource is not found, the exception is logged, the activity is finished and the rest of setup
 * is skipped. Finally, the pickup and delivery address views are bound from the order's delivery
 * list.
 */
package com.dalveren.foody.driver.order.assiged

import android.content.res.Resources
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyToJsonObject
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.widgets.orderdialog.DeliveryDialogItemView
import com.dalveren.foody.driver.widgets.orderdialog.DeliveryDialogSideBarItemView
import app.databinding3.AssignOrderBinding
import app.log3.LogManager
import app.order.SingleSPXOrder
import app.popup.PopupController
import app.popup2.PopupBase
import vn.foody.delivery.R

class SPXSingleAssignOrderPopView(
    pop: PopupController,
    val data: SingleSPXOrder,
    activity: PopupBase
) : AbsAssignOrderPopView() {

    init {
        // Reading value resolves the view model at once, scoped to the activity's ViewModelStore.
        viewModel =
            ViewModelLazy(
                SPXSingleAssignOrderViewModel::class,
                { activity.viewModelStore },
                { activity.defaultViewModelProviderFactory },
            ).value

        run {
            val binding = try {
                DataBindingUtil.setContentView<AssignOrderBinding>(activity, R.layout.activity_assign_order)
            } catch (e: Resources.NotFoundException) {
                AOPHelper.logException(e)
                AOPHelper.safelyFinishActivity(activity)
                // return@run leaves only the run block, so viewBinding stays unset and
                // bindAddressViews is never reached.
                return@run
            }

            viewBinding = binding.apply {
                this.viewModel = this@SPXSingleAssignOrderPopView.viewModel
                // The order info is pushed into the view model before observeViewModel starts, so
                // the first observed state already holds this order.
                this.viewModel?.onOrderInfoUpdated(data)
                lifecycleOwner = activity
            }

            viewBinding?.let {
                it.lifecycleOwner = activity
                observeViewModel(viewModel, activity)

                // The popup is registered as a lifecycle observer only when a binding exists.
                activity.lifecycle.addObserver(this)
            }

            LogManager.logInfo("order.AssignOrderPopView") {
                "init() >>> SPXAssignOrderInfo:${Gsons.getDefaultGson().safelyToJsonObject(viewModel?.orderInfo)}"
            }

            bindAddressViews()
        }
    }

    fun bindAddressViews() {
        // The first entry is treated as pickup and the last as delivery, so a one-entry list binds
        // the same info to both, and an empty list returns without binding.
        val pickupInfo = data.deliveryUiInfoList.firstOrNull() ?: return
        val deliveryInfo = data.deliveryUiInfoList.lastOrNull() ?: return

        viewBinding?.root?.apply {
            findViewById<DeliveryDialogItemView>(R.id.pickup_address_item).bindData(pickupInfo)
            findViewById<DeliveryDialogItemView>(R.id.delivery_address_item).bindData(deliveryInfo)
            findViewById<DeliveryDialogSideBarItemView>(R.id.side_pickup_address).apply {
                bindData(pickupInfo)
                hideOptionalViews()
            }
            // Only this view is looked up with a safe call; the other three are used directly.
            findViewById<DeliveryDialogSideBarItemView>(R.id.side_delivery_address)?.bindData(
                deliveryInfo
            )
        }
    }
}
