/*
 * Builds the assign popup for a group of orders. It uses the same setup as the single-order popup:
 * take the activity-scoped MultiAssignOrderViewModel, inflate the two-order layout, give the group
 * to the view model, observe it and register on the lifecycle. bindSequenceView then picks a
 * summary or a full sequence view from the number of orders and adds it to a container.
 */
package com.dalveren.foody.driver.order.assiged

import android.content.res.Resources
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding3.MultiAssignOrderBinding
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyToJsonObject
import com.dalveren.foody.driver.aop.AOPHelper
import app.delivery.dialog.DeliveryDialogSummaryView
import app.delivery.dialog.DeliveryDialogView
import app.delivery.dialog.DeliveryItemClickListener
import app.log3.LogManager
import app.order.DeliveryUIInfo
import app.order.MultiOrder
import app.popup.PopupController
import app.popup2.PopupBase
import vn.foody.delivery.R

class MultiAssignOrderPopView(
    pop: PopupController,
    val groupInfo: MultiOrder,
    val activity: PopupBase
) : AbsAssignOrderPopView(),
    DeliveryItemClickListener {

    init {
        // The view model is stored in the base property, so the line below casts it back to
        // MultiAssignOrderViewModel for the typed binding.
        viewModel = activity.viewModels<MultiAssignOrderViewModel>().value
        // A missing layout finishes the activity and skips the rest of the setup
        run setup@{
            val binding = try {
                DataBindingUtil.setContentView<ViewDataBinding>(
                    activity, R.layout.activity_assign_two_order
                )
            } catch (e: Resources.NotFoundException) {
                AOPHelper.logException(e)
                AOPHelper.safelyFinishActivity(activity)
                return@setup
            }
            (binding as MultiAssignOrderBinding).also {
                it.viewModel = viewModel as MultiAssignOrderViewModel
                // The group is set before observeViewModel, so the log line below already sees the
                // order info.
                it.viewModel?.onOrderInfoUpdated(groupInfo)
                it.setLifecycleOwner(activity)
            }
            viewBinding = binding
            viewBinding?.also {
                it.setLifecycleOwner(activity)
                observeViewModel(viewModel, activity)
                activity.lifecycle.addObserver(this)
            }
            LogManager.logWarning("order.AssignOrderPopView") {
                "init() >>> GroupAssignOrderInfo:${Gsons.defaultGson().safelyToJsonObject(viewModel?.orderInfo)}"
            }
            // Runs last because it reads the container through viewBinding.
            bindSequenceView()
        }
    }

    override fun onItemClick(uiInfo: DeliveryUIInfo) {
        // Item clicks are ignored in this pop view
    }

    fun bindSequenceView() {
        // If the container id is not found, no sequence view is added.
        viewBinding?.root?.findViewById<FrameLayout>(R.id.deliverySequenceContainer)
            ?.also { container ->
                var sequenceView: ConstraintLayout? = null
                // With more than two orders the compact summary view is used. For example, 3
                // orders give a DeliveryDialogSummaryView, and 2 orders give a DeliveryDialogView.
                // Both views report clicks to this class, which ignores them.
                if (groupInfo.orderList.size > 2) {
                    sequenceView = DeliveryDialogSummaryView(activity).also {
                        it.bindData(groupInfo)
                        it.setItemClickListener(this)
                    }
                } else {
                    sequenceView = DeliveryDialogView(activity).also {
                        it.bindData(groupInfo)
                        it.setItemClickListener(this)
                    }
                }
                // Each call adds one more child to the container. init calls this once.
                container.addView(sequenceView)
            }
    }
}
