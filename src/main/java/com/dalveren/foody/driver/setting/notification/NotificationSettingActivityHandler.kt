/*
 * Shows the chosen notification sound and handles navigation for the notification settings screen.
 * Creating the handler registers it as an observer of the activity's lifecycle, so the sound label
 * is refreshed on every resume, including after returning from the sound screen that
 * openNotificationSoundSettings opens.
 */
package com.dalveren.foody.driver.setting.notification

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.android.router.service.IRouterService
import app.services.SpearServiceLoader
import settings.RingtoneSettings
import vn.foody.delivery.R

class NotificationSettingActivityHandler(private val activity: NotificationSettingsActivity) : LifecycleObserver {
    init {
        activity.lifecycle.addObserver(this)
    }

    fun goBack() {
        activity.onBackPressed()
    }

    fun openNotificationSoundSettings() {
        // Safe calls mean nothing is launched if the router service or route builder is null.
        SpearServiceLoader.getService(IRouterService::class.java)?.build("/driver/notification_sound_settings")?.launch(activity)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun updateSelectedSoundText() {
        val textView = activity.findViewById<RobotoTextView>(R.id.selected_sound_text)
        var ringtoneTitle = RingtoneSettings.ringtoneTitle
        // A blank or whitespace-only title falls back to the default sound label.
        if (ringtoneTitle.isNotBlank()) {
            textView.text = ringtoneTitle
        } else {
            textView.text = activity.resources.getString(R.string.sound_type_default)
        }
    }
}
