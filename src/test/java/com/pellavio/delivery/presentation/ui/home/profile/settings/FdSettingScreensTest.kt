package com.pellavio.delivery.presentation.ui.home.profile.settings

import android.content.ComponentName
import android.content.Intent
import android.view.View
import app.debug.AppContextHolder
import com.tencent.mmkv.MMKV
import com.dalveren.android.base.roboto.RobotoFontConfig
import com.dalveren.foody.driver.setting.LanguageManager
import com.pellavio.delivery.presentation.ui.home.profile.settings.fontsize.FdFontSizeSettingActivity_
import com.pellavio.delivery.presentation.ui.home.profile.settings.language.FdLanguageSettingActivity_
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
import vn.foody.delivery.R

/** The other version's font size and language settings start from the manifest and keep the app's settings. */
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
}
