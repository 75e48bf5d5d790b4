package com.dalveren.foody.driver.setting

import app.databinding.ViewIds
import app.debug.AppContextHolder
import com.dalveren.foody.driver.splash.SplashActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The safe mode page as the manifest declares it: leaving it starts the app again from the splash screen. */
@RunWith(RobolectricTestRunner::class)
class SafeModeActivityTest {

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun exitRestartsFromTheSplashScreen() {
        val activity = Robolectric.buildActivity(SafeModeActivity::class.java).setup().get()

        activity.findViewById<android.view.View>(ViewIds.btn_exit).performClick()

        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
