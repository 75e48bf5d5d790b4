/*
 * Shows the notification sounds as radio buttons and saves the one the user picks. onCreate sets
 * up the data-binding layout, hands it the view model and a ClickHandler, registers the observer
 * and then asks the view model to load sounds. When the sound map arrives, the group's first
 * existing radio button becomes the default entry with an empty tag. Each loaded sound gets an
 * inflated radio button tagged with its URI, followed by a separator. On confirm, the button whose
 * id the view model reports is read back into RingtoneSettings. Each lifecycle override wraps its
 * super call in begin/end calls to ActivityLifecycleManager.
 */
package com.dalveren.foody.driver.setting.notification

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import audioplayer.AudioPlayerConfig
import base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.audioplayer.service.IAudioPlayerService
import com.dalveren.android.base.roboto.widget.RobotoRadioButton
import com.dalveren.android.base.roboto.widget.RobotoToolBar
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.order.sound.OrderSoundPlayer
import app.databinding3.NotificationSoundBinding
import app.services.SpearServiceLoader
import settings.RingtoneSettings
import app.databinding.ViewIds
import app.util.setThrottledClick
import app.util.LazyFactory.create as unsafeLazy
import vn.foody.delivery.R

@Route(path = "/driver/notification_sound_settings")
class NotificationSoundSettingActivity : BaseActivity() {

    private lateinit var binding: NotificationSoundBinding
    private val viewModel: NotificationSoundSettingViewModel by viewModels()
    /**
     * Returns the first child that is a T, or null if there is none; the cast cannot fail because
     * the filter only lets T instances through.
     */
    private inline fun <reified T : View> ViewGroup.firstChild(): T? =
        children.firstOrNull { it is T } as T?

    private val audioService: IAudioPlayerService? by unsafeLazy {
        // Resolved on first use and nullable, so a missing service just turns the preview clicks
        // below into no-ops.
        SpearServiceLoader.get(IAudioPlayerService::class.java)
    }

    private fun initObserver() {
        viewModel.sounds.observe(this) {
            val radioButton: RobotoRadioButton? = binding.soundGroup.firstChild()
            if (radioButton != null) {
                // An empty tag marks the default entry; on confirm it saves an empty URI and an
                // empty title.
                radioButton.tag = ""
                // A blank stored URI means the default sound is in use, so the default button
                // starts checked.
                if (RingtoneSettings.ringtoneUri.isBlank()) {
                    binding.soundGroup.check(radioButton.id)
                }
                radioButton.setThrottledClick {
                    OrderSoundPlayer.playSound("new_order")
                }
            }
            it.forEach { (title, uri) ->
                val view = layoutInflater.inflate(
                    R.layout.setting_radio_button_item,
                    binding.soundGroup,
                    false
                )
                (view as? RobotoRadioButton)?.let { radio ->
                    radio.text = title
                    // The tag carries the URI so onConfirmClicked can read it back without a
                    // separate lookup.
                    radio.tag = uri
                    radio.setThrottledClick {
                        // Clicking a sound previews it at once through the audio service.
                        audioService?.play(
                            Uri.parse(uri),
                            AudioPlayerConfig(volume = -1, autoRelease = false)
                        )
                    }
                    // The radio is added before check() so the group can find it as a child when
                    // it marks it checked.
                    binding.soundGroup.addView(radio)
                    // Whichever button's URI equals the stored one starts checked, restoring the
                    // saved choice.
                    if (uri == RingtoneSettings.ringtoneUri) {
                        binding.soundGroup.check(radio.id)
                    }
                }

                // attachToRoot is true, so each item is followed by a separator, including the
                // last one.
                layoutInflater.inflate(
                    R.layout.item_separator, binding.soundGroup, true
                )
            }
        }
    }

    inner class ClickHandler {
        fun onBackClicked() {
            onBackPressed()
        }

        /**
         * If no button has the view model's checkedId, nothing is saved, but the activity still
         * finishes.
         */
        fun onConfirmClicked() {
            // save setting
            binding.soundGroup.findViewById<RobotoRadioButton>(viewModel.checkedId)?.apply {
                (tag as? String).orEmpty().let {
                    RingtoneSettings.ringtoneUri = it
                    // For example, the default button's tag "" gives URI "" and title "", while a
                    // loaded sound stores its URI and its displayed title.
                    if (it.isBlank()) {
                        RingtoneSettings.ringtoneTitle = ""
                    } else {
                        RingtoneSettings.ringtoneTitle = text.toString()
                    }
                }
            }
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // A missing layout resource is logged and the activity finishes; the early return keeps
        // the uninitialised binding from being touched.
        val contentBinding: NotificationSoundBinding? = try {
            DataBindingUtil.setContentView(
                this, R.layout.layout_notification_sound_setting_activity
            )
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        contentBinding?.let {
            binding = it
            // Setting a lifecycle owner lets the layout's LiveData expressions update while the
            // activity is active.
            it.lifecycleOwner = this
            it.viewModel = viewModel
            it.listener = ClickHandler()
        }
        val toolbar = binding.root.findViewById<RobotoToolBar>(ViewIds.toolbar)
        adaptImmersion(toolbar, resources.getString(R.string.notification_sound_type))
        // The observer needs binding, so it can only be registered after the content view is set.
        initObserver()
        viewModel.loadRingtoneSounds(this)
        ActivityLifecycleManager.createEnd(this)
    }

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
