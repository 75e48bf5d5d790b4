/*
 * Drives a hub slot summary popup. When the popup host is created, it gets the activity-scoped
 * view model, feeds it the income summary, logs an impression and binds the layout. The view
 * model's close event is observed with the popup as lifecycle owner. A true value hides the popup
 * through the controller, and false is ignored.
 */
package com.dalveren.foody.driver.order.hub

import android.content.res.Resources
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.dalveren.foody.driver.aop.AOPHelper
import app.databinding3.HubSlotSummaryBinding
import app.income.IncomeSummary
import app.popup2.PopupBase
import app.popup2.PopupListener
import app.popup.PopupController
import app.util.findLifecycleOwner
import vn.foody.delivery.R

class HubSlotSummaryPopView(private val pop: PopupController,
                            private val uiBean: IncomeSummary) : PopupListener {
    /**
     * Stays null until onPopupCreated runs, and both the hide observer and the binding read it.
     */
    private var viewModel: HubSlotSummaryViewModel? = null

    @Suppress("NOTHING_TO_INLINE")
    private inline fun onHideChanged(hide: Boolean) {
        if(hide) pop.hidePop()
    }

    private fun observeHide(popup: PopupBase){
        viewModel?.closeEvent?.observe(popup, ::onHideChanged)
    }

    override fun onPopupCreated(activity: PopupBase) {

        viewModel = activity.viewModels<HubSlotSummaryViewModel>().value.also {
            it.update(uiBean)
            it.trackImpression()
        }

        // This must follow the view model assignment above, because called earlier the safe call
        // would find null and nothing would be observed.
        observeHide(activity)

        // A missing layout resource finishes the page instead of crashing
        val binding: HubSlotSummaryBinding = try {
            DataBindingUtil.setContentView(activity, R.layout.activity_hub_slot_summary)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(activity)
            return
        }
        // Gives the binding a lifecycle owner so that its LiveData expressions refresh on change.
        binding.lifecycleOwner = activity.findLifecycleOwner()
        binding.viewModel = viewModel
        activity.setContentView(binding.root)
    }
}
