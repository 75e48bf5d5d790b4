/*
 * Dialog for choosing WorkManager constraints and timing for a scheduled download. Its text fields
 * fill a shared DownloadTestDataBinding through data binding, and toggleWorkManager flips that
 * object's enable flag. On dismiss, a registered ConfigListener receives null when the flag is
 * off; otherwise buildConstraintConfig turns the five spinners and the entered seconds into a
 * ScheduleConfig, which is shown in a toast and then passed on. setConfigListener must be called
 * before the dialog is dismissed, or nothing is reported.
 */
package app.workmanager

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.widget.Button
import android.widget.Spinner
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.ViewIds
import app.databinding3.FormBinding
import app.download.schedule.ScheduleConfig
import vn.foody.delivery.R
import com.dalveren.android.download.service.wm.ConstraintConfig
import com.dalveren.foody.driver.widgets.ToastUtil

class WorkManagerConfigDialog(ctx: Context) : Dialog(ctx) {
    /**
     * These defaults act both as fallbacks for empty or unparsable input and as minimums for the
     * entered seconds.
     */
    private val defaultDelaySec = 5L
    private val defaultRetrySec = 10L
    private val defaultRepeatSec = 900L
    private var listener: ConfigListener? = null
    /**
     * Shared with the layout as formViewModel, so the text fields write straight into this object.
     */
    private val settings: DownloadTestDataBinding = DownloadTestDataBinding()

    /**
     * build [ScheduleConfig] from inputFields
     */
    fun buildConstraintConfig(): ScheduleConfig {
        val cc = ConstraintConfig.Builder()
        val network = findViewById<Spinner>(ViewIds.spinner_network)
        // Each spinner's selection is matched as text, and any label not listed falls back to
        // NOT_REQUIRED.
        when(network.selectedItem) {
            "NOT_REQUIRED" -> cc.setNetwork(ConstraintConfig.Network.NOT_REQUIRED)
            "NOT_ROAMING" -> cc.setNetwork(ConstraintConfig.Network.NOT_ROAMING)
            "CONNECTED" -> cc.setNetwork(ConstraintConfig.Network.CONNECTED)
            "UN_METERED" -> cc.setNetwork(ConstraintConfig.Network.UN_METERED)
            "METERED" -> cc.setNetwork(ConstraintConfig.Network.METERED)
            else -> { cc.setNetwork(ConstraintConfig.Network.NOT_REQUIRED) }
        }

        val battery = findViewById<Spinner>(ViewIds.spinner_battery)
        when(battery.selectedItem) {
            "NOT_REQUIRED" -> cc.setBattery(ConstraintConfig.Battery.NOT_REQUIRED)
            "NOT_LOW" -> cc.setBattery(ConstraintConfig.Battery.NOT_LOW)
            else -> {cc.setBattery(ConstraintConfig.Battery.NOT_REQUIRED)}
        }

        val charging = findViewById<Spinner>(ViewIds.spinner_charging)
        when(charging.selectedItem) {
            "NOT_REQUIRED" -> cc.setCharging(ConstraintConfig.Charging.NOT_REQUIRED)
            "CHARGING" -> cc.setCharging(ConstraintConfig.Charging.CHARGING)
            else -> {cc.setCharging(ConstraintConfig.Charging.NOT_REQUIRED)}
        }

        val storage = findViewById<Spinner>(ViewIds.spinner_storage)
        when(storage.selectedItem) {
            "NOT_REQUIRED" -> cc.setStorage(ConstraintConfig.Storage.NOT_REQUIRED)
            "NOT_LOW" -> cc.setStorage(ConstraintConfig.Storage.NOT_LOW)
            else -> {cc.setStorage(ConstraintConfig.Storage.NOT_REQUIRED)}
        }

        val idle = findViewById<Spinner>(ViewIds.spinner_idle)
        when(idle.selectedItem) {
            "NOT_REQUIRED" -> cc.setDeviceIdle(ConstraintConfig.DeviceIdle.NOT_REQUIRED)
            "DEVICE_IDLE" -> cc.setDeviceIdle(ConstraintConfig.DeviceIdle.DEVICE_IDLE)
            else -> {cc.setDeviceIdle(ConstraintConfig.DeviceIdle.NOT_REQUIRED)}
        }

        val CC = cc.build()
        val SC = ScheduleConfig.Builder()
        SC.setConstraints(CC)
        // Blank or non-numeric input gives the default, and smaller values are raised to it: "60"
        // gives maxOf(60, 900) = 900, so 900000 ms.
        val repeat = maxOf(settings.strRepeatSec?.toLongOrNull() ?: defaultRepeatSec, defaultRepeatSec)
        SC.setRepeatIntervalMs(repeat * 1000)
        // Same rule as the repeat interval: "3" becomes 10 seconds and "30" stays 30, giving 30000
        // ms.
        val retry = maxOf(settings.strRetrySec?.toLongOrNull() ?: defaultRetrySec, defaultRetrySec)
        SC.setRetryIntervalMs(retry * 1000)
        // Same rule again: with a 5-second default, "abc" becomes 5000 ms.
        val delay = maxOf(settings.strDelaySec?.toLongOrNull() ?: defaultDelaySec, defaultDelaySec)
        SC.setInitialDelayMs(delay * 1000)
        return SC.build()
    }

    fun dismissDialog() {
        dismiss()
    }

    fun toggleWorkManager() {
        // Starts false, so the first call enables the schedule, and the button label is reset to
        // match the new state.
        settings.enableWorkManager = !settings.enableWorkManager
        val wmSwitch = findViewById<Button>(ViewIds.windowManagerSwitch)
        wmSwitch.text = if (settings.enableWorkManager) "Enable Work Manager" else "Disable Work Manager"
    }

    /**
     * send config back to caller on dismiss
     */
    fun setConfigListener(listener: ConfigListener): WorkManagerConfigDialog {
        this.listener = listener
        return this
    }

    override fun dismiss() {
        // The listener is notified only after the base dismissal, and is called again on every
        // later dismiss.
        super.dismiss()
        listener?.apply {
            if(!settings.enableWorkManager) {
                onConfigConfirmed(null)
            } else {
                val config = buildConstraintConfig()
                ToastUtil.showToast(context, config.toString(), Toast.LENGTH_LONG)
                onConfigConfirmed(config)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a window the method returns early, before any content view or binding is set.
        val window = window
        if (window == null) {
            return
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val visibleRect = Rect()
        val decorView = window.decorView
        decorView.getWindowVisibleDisplayFrame(visibleRect)
        val visibleWidth = visibleRect.width()
        val visibleHeight = visibleRect.height()
        val attributes = window.attributes
        // Sizes the dialog to 90% of the visible frame, so a 1080-pixel-wide frame gives a
        // 972-pixel-wide dialog.
        attributes.width = (visibleWidth * 0.9f).toInt()
        attributes.height = (visibleHeight * 0.9f).toInt()
        window.attributes = attributes
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.workmanager_config_dialog_layout,
            null,
            false
        )
        // The inflated binding must be the FormBinding for this layout, or the cast throws.
        val binding2 = binding as FormBinding
        setContentView(binding2.root)
        binding2.formViewModel = settings
        // Hands the dialog itself to the layout as pickerViewModel, so the layout can reach this
        // dialog's public methods.
        binding2.pickerViewModel = this
    }
}
