package com.dalveren.foody.driver.user

import androidx.lifecycle.ViewModelProvider
import app.debug.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The driver's profile page as the manifest declares it: it stays open while the driver is logged in and closes on log-out. */
@RunWith(RobolectricTestRunner::class)
class UserProfileActivityTest {

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun theProfilePageClosesWhenTheDriverLogsOut() {
        val activity = Robolectric.buildActivity(UserProfileActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)

        ViewModelProvider(activity).get(UserViewModel::class.java).isLoggedIn.value = false

        assertTrue(activity.isFinishing)
    }
}
