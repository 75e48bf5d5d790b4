/*
 * Backs the notification settings switches. Three LiveData values start from the stored states,
 * and an observer on each writes every change back to the preferences. A user tap on a switch sets
 * the matching LiveData first, which persists it, and then logs a tracking event.
 */
package settings

import android.widget.CompoundButton
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.tracker.settings.SettingsTrackInfo
import com.dalveren.foody.driver.tracker.settings.ToggleType
import app.deeplink.toJsonNode
import vn.foody.delivery.R

internal class NotificationSettingsViewModel : ViewModel(), CompoundButton.OnCheckedChangeListener {

    private val settings = NotificationSettings()

    // Each switch state is written back to the preferences whenever it changes
    val pushNotificationEnabled = MutableLiveData(settings.notifySwitchSp).apply {
        // observeForever delivers the current value at once, so each stored value is also written
        // back once on creation.
        observeForever { isEnable ->
            settings.notifySwitchSp = isEnable
        }
    }
    val soundEnabled = MutableLiveData(settings.soundSwitchSp).apply {
        observeForever { isEnable ->
            settings.soundSwitchSp = isEnable
        }
    }
    val vibrationEnabled = MutableLiveData(settings.vibrateSwitchSp).apply {
        observeForever { isEnable ->
            settings.vibrateSwitchSp = isEnable
        }
    }


    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only user taps pass this check. Programmatic setChecked calls leave the button
        // unpressed, so they neither rewrite the settings nor log an event.
        if (buttonView?.isPressed != true) return

        // Each known switch id updates its LiveData and yields the toggle name used for tracking.
        // Any other id yields an empty string.
        val toggleType = when (buttonView.id) {
            R.id.switch_push_notification -> {
                pushNotificationEnabled.value = isChecked
                ToggleType.PUSH_NOTIFICATIONS.value
            }
            R.id.switch_notification_sound -> {
                soundEnabled.value = isChecked
                ToggleType.NOTIFICATION_SOUND.value
            }
            R.id.switch_notification_vibration -> {
                vibrationEnabled.value = isChecked
                ToggleType.NOTIFICATION_VIBRATION.value
            }
            else -> ""
        }

        // Switches not handled above stop here, so nothing is tracked for them.
        if (toggleType.isEmpty()) return

        trackToggle(
            screenName = "notification_toggle",
            operation = "click",
            info = SettingsTrackInfo(toggleType, isChecked)
        )
    }

    /**
     * Logs a user-behavior event under a fixed page name, using the screen name as the target
     * type. The data is the toggle info as JSON, or null when no info is given.
     */
    fun trackToggle(screenName: String? = null, operation: String, info: SettingsTrackInfo? = null) {
        TrackerUtils.trackUserBehavior(
            "foody_driver_notification_settings",
            targetType = screenName,
            operation = operation,
            data = info?.toJsonNode()
        )
    }
}
