package com.pellavio.delivery.presentation.ui.home.profile.settings

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import app.debug.AppContextHolder
import app.delivery.core.presentation.ui.home.profile.settings.notification.NotificationSettings
import app.delivery.core.presentation.ui.home.profile.settings.notification.NotificationSound
import com.dalveren.android.base.roboto.RobotoFontConfig
import com.dalveren.foody.driver.setting.LanguageManager
import com.pellavio.delivery.presentation.ui.home.profile.settings.fontsize.FdFontSizeSettingActivity_
import com.pellavio.delivery.presentation.ui.home.profile.settings.language.FdLanguageSettingActivity_
import com.pellavio.delivery.presentation.ui.home.profile.settings.notification.FdNotificationSettingActivity_
import com.pellavio.delivery.presentation.ui.home.profile.settings.notification.FdNotificationSoundSettingActivity_
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.foody.delivery.R

/**
 * The other version's font size, language and notification settings start from the manifest, keep
 * the app's settings, and the sound picker hands back the sound chosen.
 */
@RunWith(RobolectricTestRunner::class)
class FdSettingScreensTest {

    /** What the application's start does before any screen opens. */
    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    private fun intentFor(screen: Class<*>): Intent {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent().setComponent(ComponentName(context, screen))
        assertNotNull(context.packageManager.resolveActivity(intent, 0))
        return intent
    }

    @Test
    fun theChosenFontSizeBecomesTheAppsFontScaleOnSave() {
        RobotoFontConfig.setFontScale(RobotoFontConfig.Scale.NORMAL)
        val screen = Robolectric.buildActivity(FdFontSizeSettingActivity_::class.java, intentFor(FdFontSizeSettingActivity_::class.java)).setup().get()
        assertEquals(View.VISIBLE, screen.fontNormalRow.arrowIcon.visibility)

        screen.findViewById<View>(R.id.view_row_font_110).performClick()
        assertEquals(View.VISIBLE, screen.font110Row.arrowIcon.visibility)
        assertEquals(View.GONE, screen.fontNormalRow.arrowIcon.visibility)
        assertEquals(RobotoFontConfig.Scale.NORMAL, RobotoFontConfig.getFontScale())

        screen.findViewById<View>(R.id.btn_save).performClick()
        assertEquals(RobotoFontConfig.Scale.LARGE, RobotoFontConfig.getFontScale())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun savingTheCurrentLanguageClosesAndAnotherIsKept() {
        LanguageManager.setLanguageCode("vi")
        val same = Robolectric.buildActivity(FdLanguageSettingActivity_::class.java, intentFor(FdLanguageSettingActivity_::class.java)).setup().get()
        assertEquals(View.VISIBLE, same.rowOther.arrowIcon.visibility)
        same.findViewById<View>(R.id.btn_save).performClick()
        assertTrue(same.isFinishing)

        val screen = Robolectric.buildActivity(FdLanguageSettingActivity_::class.java, intentFor(FdLanguageSettingActivity_::class.java)).setup().get()
        screen.findViewById<View>(R.id.view_row_en).performClick()
        assertEquals(View.GONE, screen.rowOther.arrowIcon.visibility)
        screen.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("en", LanguageManager.getLanguageCode())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aToggleIsStoredAndThePickedSoundIsShownAndKept() {
        NotificationSettings().store.edit().clear().commit()
        val screen = Robolectric.buildActivity(FdNotificationSettingActivity_::class.java, intentFor(FdNotificationSettingActivity_::class.java)).setup().get()
        assertTrue(screen.receiveOrderSwitch.isChecked)

        screen.findViewById<View>(R.id.layout_switch_receive_order).performClick()
        assertFalse(screen.receiveOrderSwitch.isChecked)
        assertEquals(0, NotificationSettings().getInt("SoundReceiveOrderSetting", 1))

        screen.findViewById<View>(R.id.view_row_sound_receive_order).performClick()
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(FdNotificationSoundSettingActivity_::class.java.name, picker.intent.component!!.className)

        val picked = Intent().putExtra("intent_key_selected_name", "Chime").putExtra("intent_key_selected_uri", "content://media/internal/audio/media/7")
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        assertEquals("Chime", screen.soundReceiveRow.subTitleView.text.toString())
        assertEquals("content://media/internal/audio/media/7", NotificationSettings().getString("SoundReceiveOrderUri", null))
    }

    @Test
    fun thePickerMarksTheSoundInUseAndHandsBackTheChosenOne() {
        val intent = intentFor(FdNotificationSoundSettingActivity_::class.java).putExtra("selectedUri", "content://media/internal/audio/media/1")
        val screen = Robolectric.buildActivity(FdNotificationSoundSettingActivity_::class.java, intent).setup().get()
        screen.showSounds(listOf(NotificationSound("Bell", "content://media/internal/audio/media/1"), NotificationSound("Chime", "content://media/internal/audio/media/7")))
        assertEquals(View.VISIBLE, screen.soundRows[0].arrowIcon.visibility)

        screen.soundRows[1].performClick()
        assertEquals(View.GONE, screen.soundRows[0].arrowIcon.visibility)
        screen.findViewById<View>(R.id.btn_save).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("Chime", shadowOf(screen).resultIntent.getStringExtra("intent_key_selected_name"))
    }
}
