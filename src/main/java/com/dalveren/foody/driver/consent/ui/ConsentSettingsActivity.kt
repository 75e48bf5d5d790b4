/*
 * Shows a consent settings screen with two switches, each tied to one ConsentType and backed by
 * ConsentSettingsViewModel. onCreate inflates the data-bound layout, hands it the view model, then
 * wires the switches and toast observers, and finally asks the view model for the current
 * statuses. A switch that is on opens a confirmation dialog before calling toggle, while a switch
 * that is off calls toggle at once. Each lifecycle override wraps its super call between matching
 * ActivityLifecycleManager begin and end calls.
 */
package com.dalveren.foody.driver.consent.ui

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.consent.data.ConsentType
import com.dalveren.foody.driver.consent.viewmodel.ConsentSettingsViewModel
import com.dalveren.foody.driver.ui.DisableBounceSwitchCompat
import com.dalveren.foody.driver.ui.LoadableSwitchCompat
import com.dalveren.foody.driver.ui.SwitchCompatCompoundListener
import com.dalveren.foody.driver.widgets.CommonDialog
import com.dalveren.foody.driver.widgets.ToastUtil
import app.databinding.ViewIds
import app.databinding3.ConsentSettingsBinding
import vn.foody.delivery.R
import app.util.setDebouncedTouchListener
import base.BaseActivity

@Route(path = "/driver/consent_settings")
class ConsentSettingsActivity : BaseActivity() {
    /**
     * Assigned only in onCreate; if inflation fails, onCreate returns before anything reads it.
     */
    internal lateinit var binding: ConsentSettingsBinding

    internal val viewModel: ConsentSettingsViewModel by viewModels()

    /**
     * Built once on first use and given to the layout as its clickListener; any click closes the
     * screen.
     */
    private val navigationButtonClickListener by lazy {
        View.OnClickListener {
            finish()
        }
    }

    /**
     * The inner switch is looked up inside the LoadableSwitchCompat, and the touch listener is set
     * on it. isChecked is read when the listener fires, so a checked switch takes the dialog path.
     */
    private fun initSwitchListener(switch: LoadableSwitchCompat, consentType: ConsentType) {
        val switchCheckIn = switch.findViewById<DisableBounceSwitchCompat>(ViewIds.switch_check_in);
        // Turning a consent off asks for confirmation first; turning it on applies directly
        val switchListener = SwitchCompatCompoundListener(switchCheckIn, {
            if (switchCheckIn.isChecked) {
                showDeclineConfirmDialog(consentType)
            } else {
                viewModel.toggle(consentType)
            }
        })
        switchCheckIn.setDebouncedTouchListener(switchListener)
    }

    private fun initView() {
        adaptImmersion(binding.toolbar, getString(R.string.consent_data_privacy_management))
        // The mapping is fixed here: the email switch drives MARKETING_COMMUNICATION and the push
        // switch drives DATA_SHARING_AFFILIATES. Swapping these arguments swaps which consent each
        // switch changes.
        initSwitchListener(binding.emailSwitch, ConsentType.MARKETING_COMMUNICATION)
        initSwitchListener(binding.pushSwitch, ConsentType.DATA_SHARING_AFFILIATES)
    }

    /**
     * Both observers use the activity as lifecycle owner, so the toasts are tied to this screen's
     * lifecycle. fetchStatuses is called only after the observers are registered.
     */
    private fun initViewModel() {
        viewModel.errorMessage.observe(this) {
            ToastUtil.showToast(this, it, 0, ToastUtil.ToastIconType.ERROR)
        }
        viewModel.successMessage.observe(this) {
            ToastUtil.showToast(this, it, 0, ToastUtil.ToastIconType.SUCCESS)
        }
        viewModel.fetchStatuses()
    }

    /**
     * Only the positive button calls toggle. The negative button's handler is empty, so cancelling
     * leaves the consent unchanged by this code.
     */
    internal fun showDeclineConfirmDialog(consentType: ConsentType) {
        CommonDialog.Builder.TitleMessageBuilder().apply {
            setTitle(getString(R.string.consent_confirm_decline_dialog_title))
            message(getString(R.string.consent_confirm_decline_dialog_content))
            setPositiveBtn(
                getString(R.string.confirm_first_capitalized),
                { _, _ ->
                    viewModel.toggle(consentType)
                }, ContextCompat.getColor(
                    this@ConsentSettingsActivity,
                    R.color.brand
                ), true
            )
            setNegativeBtn(
                getString(R.string.action_sheet_cancel),
                { _, _ -> }, ContextCompat.getColor(
                    this@ConsentSettingsActivity,
                    R.color.black
                ), true
            )
        }.createAndShow(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        try {
            // This must run before initView, which reads the toolbar and switches from binding.
            binding = DataBindingUtil.setContentView<ConsentSettingsBinding>(this, R.layout.activity_consent_settings)
        } catch (e : Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        binding.apply {
            binding.viewModel = this@ConsentSettingsActivity.viewModel
            // Setting the lifecycle owner lets the layout's expressions on viewModel follow the
            // activity's lifecycle.
            binding.lifecycleOwner = this@ConsentSettingsActivity
            binding.clickListener = navigationButtonClickListener
        }
        initView()
        initViewModel()
        ActivityLifecycleManager.createEnd(this)
    }

    /**
     * This and the next two overrides use the same bracket around super: a begin call first and an
     * end call last.
     */
    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }
}
