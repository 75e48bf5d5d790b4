package com.dalveren.foody.driver.ar

import android.os.Looper
import app.debug.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.foody.delivery.R

/** The notification inbox as the manifest declares it (the drawer's /driver/notification entry): it shows the notification list. */
@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest {

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun theInboxShowsTheNotificationList() {
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_notification_tab) is ArBaseFragment)
    }
}
