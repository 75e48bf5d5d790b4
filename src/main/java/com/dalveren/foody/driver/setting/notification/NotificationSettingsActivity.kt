/*
 * Screen with push, sound and vibration notification switches, bound through data binding to an
 * activity-scoped NotificationSettingsViewModel and a NotificationSettingActivityHandler. Each
 * switch's touch listener flips the switch itself and copies the new state into the matching
 * view-model value. Lifecycle callbacks are bracketed by ActivityLifecycleManager begin and end
 * calls, and every resume records a "view" tracking event.
 */
package com.dalveren.foody.driver.setting.notification

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.base.roboto.widget.RobotoToolBar
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import ids.ViewIds
import app.databinding3.NotificationSettingBinding
import vn.foody.delivery.R
import base.BaseActivity
import settings.NotificationSettingsViewModel

@Route(path = "/driver/notification_settings")
class NotificationSettingsActivity : BaseActivity() {

    /**
     * Created lazily on first access and kept across configuration changes. The binding and all
     * three touch listeners share this one instance.
     */
    private val mViewModule by viewModels<NotificationSettingsViewModel>()

    @SuppressLint("ClickableViewAccessibility")
    val pushNotificationListener = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            findViewById<SwitchCompat>(ViewIds.switch_push_notification).isChecked =
                !findViewById<SwitchCompat>(ViewIds.switch_push_notification).isChecked
            mViewModule.pushNotificationEnabled.value =
                findViewById<SwitchCompat>(ViewIds.switch_push_notification).isChecked
        }
        true
    }

    @SuppressLint("ClickableViewAccessibility")
    val soundNotificationListener = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            findViewById<SwitchCompat>(ViewIds.switch_notification_sound).isChecked =
                !findViewById<SwitchCompat>(ViewIds.switch_notification_sound).isChecked
            mViewModule.soundEnabled.value =
                findViewById<SwitchCompat>(ViewIds.switch_notification_sound).isChecked
        }
        true
    }

    @SuppressLint("ClickableViewAccessibility")
    val vibrationNotificationListener = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            findViewById<SwitchCompat>(ViewIds.switch_notification_vibration).isChecked =
                !findViewById<SwitchCompat>(ViewIds.switch_notification_vibration).isChecked
            mViewModule.vibrationEnabled.value =
                findViewById<SwitchCompat>(ViewIds.switch_notification_vibration).isChecked
        }
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        val binding = try {
            DataBindingUtil.setContentView<NotificationSettingBinding>(
                this,
                R.layout.activity_notification_settings
            ).apply {
                // NotificationSettingActivityHandler registers itself
                viewModel = mViewModule
                // The handler must exist before the first resume so that its ON_RESUME observer
                // fills in the sound label.
                handler = NotificationSettingActivityHandler(activity = this@NotificationSettingsActivity)
                activity = this@NotificationSettingsActivity
                // Without a lifecycle owner, the binding cannot observe lifecycle-aware view-model
                // data, so the switches would not follow later value changes.
                lifecycleOwner = this@NotificationSettingsActivity
            }
        } catch (e: Resources.NotFoundException) {
            // A missing layout resource ends the screen here. Because of the early return, the
            // toolbar setup and createEnd are skipped.
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }

        val dynamicToolBar = findViewById<RobotoToolBar>(ViewIds.toolbar)

        adaptImmersion(dynamicToolBar, resources.getString(R.string.notification_settings))
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()

        // Runs on every resume, so returning from the sound settings screen logs another view
        // event.
        mViewModule.trackToggle(operation = "view")
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }
}
