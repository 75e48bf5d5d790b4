package com.dalveren.foody.driver.location.update

import app.debug.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vn.foody.delivery.R

/** The update-location page as the manifest declares it: done before the first location fix sends nothing and keeps the page open. */
@RunWith(RobolectricTestRunner::class)
class FdUpdateLocationActivityTest {

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun doneBeforeALocationFixKeepsThePageOpen() {
        val activity = Robolectric.buildActivity(FdUpdateLocationActivity::class.java).setup().get()

        activity.findViewById<android.view.View>(R.id.tv_app_bar_done).performClick()

        assertFalse(activity.isFinishing)
    }
}
