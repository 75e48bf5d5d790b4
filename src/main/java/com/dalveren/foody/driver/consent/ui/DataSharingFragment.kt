/*
 * Shows a data-sharing consent screen whose layout calls back into the inner Handler for accept
 * and decline, and forwards the choice to DataSharingViewModel. The view model's message LiveData
 * becomes error toasts, and its refresh LiveData moves the hosting SlideNavigator activity to its
 * next page. Declining goes through a confirmation dialog first. One throttle instance guards the
 * accept button, the decline button and the dialog's confirm button together, so a click on one
 * can limit a quick click on another.
 */
package com.dalveren.foody.driver.consent.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.databinding3.DataSharingFragmentBinding
import app.navigation5.SlideNavigator
import app.debug.AppContextHolder
import app.log3.LogManager
import app.throttle.Throttle
import app.ui.base.BaseFragment
import app.util.isActivityGone
import vn.foody.delivery.R
import com.dalveren.foody.driver.consent.viewmodel.DataSharingViewModel
import com.dalveren.foody.driver.widgets.CommonDialog
import com.dalveren.foody.driver.widgets.ToastUtil

class DataSharingFragment : BaseFragment() {

    /**
     * Fragment-scoped view model created on first access to value; the binding, the observers and
     * both consent handlers share this one instance.
     */
    private val viewModelDelegate: Lazy<DataSharingViewModel> = viewModels()
    private fun getViewModel(): DataSharingViewModel {
        return viewModelDelegate.value
    }

    private val clickDebouncer = Throttle()

    private fun setupToolbar() {
        binding.toolbar.run {
            applyToolbar(this, "")
        }
        // LinkMovementMethod makes link spans in textTwo respond to taps; without it the links
        // render but do nothing when tapped.
        binding.textTwo.run {
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun observeViewModel() {
        // Every emitted message is passed on; null or empty values are dropped inside
        // showErrorToast.
        getViewModel().message.observe(viewLifecycleOwner) {
            showErrorToast(it)
        }
        // The emitted value is ignored, so every refresh emission advances one step.
        getViewModel().refresh.observe(viewLifecycleOwner) {
            showNextStep()
        }
    }


    private fun showErrorToast(errorMsg: String?) {
        if (errorMsg.isNullOrEmpty()) {
            return
        }
        // The toast's context comes from AppContextHolder, not from the fragment.
        val ctx = AppContextHolder.getContext()
        ToastUtil.showToast(
            ctx,
            errorMsg,
            Toast.LENGTH_SHORT,
            ToastUtil.ToastIconType.ERROR
        )
    }

    private fun showNextStep() {
        val activity = activity
        if (isActivityGone(activity)) {
            return
        }
        // A host that is not a SlideNavigator gets no navigation, and the refresh has no visible
        // effect.
        if (activity is SlideNavigator) {
            activity.showNext()
        }
    }

    private fun showDeclineConfirmDialog() {
        val ctx = AppContextHolder.getContext()
        val activity = activity
        // The dialog is shown on the activity, so a null or finished activity aborts before
        // anything is built.
        if (activity == null || isActivityGone(activity)) {
            return
        }
        val b = CommonDialog.Builder.TitleMessageBuilder().apply {
            setTitle(ctx.getString(R.string.consent_confirm_decline_dialog_title))
            message(ctx.getString(R.string.consent_confirm_decline_dialog_content))
            setGravity(Gravity.CENTER)
            // dismissIfClick = false keeps the dialog open after confirming, and the throttle can
            // reject the tap if the decline button was pressed just before.
            setPositiveBtn(
                text = ctx.getString(R.string.confirm_first_capitalized),
                clickListener = { _, _ ->
                    if (clickDebouncer.shouldLimit()) {
                        LogManager.logWarning("DataSharingFragment") { "showDeclineConfirmDialog() >>> reject by debounce click" }
                        return@setPositiveBtn
                    }
                    val showMarketingCommunication =
                        arguments?.containsKey("key_show_marketing_communication") == true
                    val showDataSharingAffiliates =
                        arguments?.containsKey("key_show_data_sharing_affiliates") == true
                    getViewModel().declineConsent(
                        showMarketingCommunication, showDataSharingAffiliates
                    )
                },
                color = ContextCompat.getColor(ctx, R.color.brand),
                dismissIfClick = false
            )
            // Cancel only dismisses the dialog; its listener does nothing.
            setNegativeBtn(
                text = ctx.getString(R.string.action_sheet_cancel),
                color = ContextCompat.getColor(ctx, R.color.black),
                dismissIfClick = true,
                clickListener = { _, _ -> }
            )
        }
        b.createAndShow(activity)
    }

    /**
     * Assigned in onCreateView; setupToolbar and anything else touching the binding must run after
     * that.
     */
    lateinit var binding: DataSharingFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // handler and viewModel are layout variables; the view lifecycle owner lets LiveData
        // expressions in the layout update and stop along with the view.
        this.binding = DataSharingFragmentBinding.inflate(inflater, container, false).also {
            it.handler = Handler()
            it.viewModel = getViewModel()
            it.lifecycleOwner = this.viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar()
        // The observers are attached before fetchConsent() starts loading.
        observeViewModel()
        getViewModel().fetchConsent()
    }

    inner class Handler {
        fun onAcceptClicked() {
            if (clickDebouncer.shouldLimit()) {
                LogManager.logWarning("DataSharingFragment") { "onAcceptClicked() >>> reject for debounce click" }
                return
            }
            // Only the presence of each key matters: a key stored with false still yields true,
            // and missing arguments yield false for both flags.
            val showMarketingCommunication =
                arguments?.containsKey("key_show_marketing_communication") == true
            val showDataSharingAffiliates =
                arguments?.containsKey("key_show_data_sharing_affiliates") == true
            getViewModel().acceptConsent(showMarketingCommunication, showDataSharingAffiliates)
        }

        fun onDeclineClick() {
            // A throttled decline click never opens the confirmation dialog.
            if (clickDebouncer.shouldLimit()) {
                LogManager.logWarning("DataSharingFragment") { "onDeclineClick() >>> reject for debounce click" }
                return
            }
            showDeclineConfirmDialog()
        }
    }

}
