/*
 * A settings row with a switch that moves the driver between automatic and manual order taking.
 * bindViewModel stores the binding and view model and observes two sources: the driver profile,
 * which sets the switch state and the row's visibility, and the pending-toggle flag, which drives
 * the loading indicator. It then attaches a debounced touch listener to the switch. A touch on the
 * switch and a tap on the row both run the same lazily built listener. That listener reads the
 * lateinit binding and viewModel, so bindViewModel must run before either path.
 */
package com.dalveren.foody.driver.setting.bean

import android.view.View
import com.dalveren.foody.driver.setting.DynamicSettingActivity
import com.dalveren.foody.driver.setting.SettingViewModule
import com.dalveren.foody.driver.ui.DisableBounceSwitchCompat
import com.dalveren.foody.driver.ui.SwitchCompatCompoundListener
import app.databinding3.SettingItemBinding
import app.model2.DriverProfile
import app.model2.isAutoTakeEnabled
import app.model2.isWorkStatusTwo
import app.log3.LogManager
import app.setting.item.SettingItem2
import app.util.setDebouncedTouchListener
import vn.foody.delivery.R

class AutoAcceptOrderSettingBean(activity: DynamicSettingActivity) : SettingItem2(activity) {
    override var title: String
    private val activity: DynamicSettingActivity
    private lateinit var binding: SettingItemBinding
    private lateinit var viewModel: SettingViewModule
    private val enabled = true

    init {
        title = activity.resources.getString(R.string.auto_accept_order)
        this.activity = activity
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun bindViewModel(binding: SettingItemBinding, viewModel: SettingViewModule) {
        this.binding = binding
        this.viewModel = viewModel

        // 观察司机状态变化
        viewModel.getDriverStatus().observe(activity) { status ->
            updateSwitchStatus(binding, status)
        }
        
        // 观察切换状态变化
        viewModel.togglePendingState.observe(activity) { requesting ->
            updateLoading(binding, requesting)
        }
        val unbounceSwitch: DisableBounceSwitchCompat = binding.switchView.findViewById(R.id.switch_check_in)
        unbounceSwitch.setDebouncedTouchListener(autoAcceptListener, 1000) //防抖处理
    }

    private val autoAcceptListener: SwitchCompatCompoundListener by lazy {
        val compat: DisableBounceSwitchCompat = binding.switchView.findViewById(R.id.switch_check_in)
        // When the view model reports no network, the click does nothing and shows no message.
        SwitchCompatCompoundListener(compat, onClick = {
            val isNetworkAvailable = viewModel.isNetworkAvailable()
            if (isNetworkAvailable) {
                var buttonChecked: Boolean =
                    binding.switchView.findViewById<DisableBounceSwitchCompat>(R.id.switch_check_in)
                        .isChecked
                // The request sent is the opposite of the switch's current state: a checked switch
                // tracks false and calls changeToManualTake, and an unchecked switch tracks true
                // and calls changeToAutoTake.
                if (buttonChecked) {
                    buttonChecked = false
                    viewModel.trackAutoAcceptToggle(buttonChecked)
                    viewModel.changeToManualTake()
                } else {
                    buttonChecked = true
                    viewModel.trackAutoAcceptToggle(buttonChecked)
                    viewModel.changeToAutoTake()
                }
            }
        })
    }

    override fun onClick(view: View) {
        autoAcceptListener.onClick(view)
    }

    companion object {
        private fun updateSwitchStatus(binding: SettingItemBinding, status: DriverProfile) {
            val compat: DisableBounceSwitchCompat = binding.switchView.findViewById(R.id.switch_check_in)
            compat.isChecked = status.isAutoTakeEnabled
            // The row is shown only when isWorkStatusTwo holds and is removed from layout
            // otherwise, so the auto-accept switch is hidden for any other work status.
            binding.root.visibility = if (status.isWorkStatusTwo) View.VISIBLE else View.GONE
        }

        private fun updateLoading(binding: SettingItemBinding, requesting: Boolean) {
            LogManager.logWarning("AutoAcceptOrderSettingBean") { "autoAccept requesting Observe[${requesting}]" }
            binding.switchView.setLoading(requesting)
        }
    }
}
