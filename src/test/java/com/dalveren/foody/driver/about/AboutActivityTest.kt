package com.dalveren.foody.driver.about

import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.databinding.ViewIds
import app.debug.AppContextHolder
import com.tencent.mmkv.MMKV
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The about page as the manifest declares it: clearing the cache empties the app's cache and shows the cleared size. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun clearingTheCacheEmptiesItAndShowsZero() {
        val cached = File(RuntimeEnvironment.getApplication().cacheDir, "page.bin").apply { writeBytes(ByteArray(4096)) }
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

        ViewModelProvider(activity).get(AboutViewModule::class.java).clearCache()
        val size = activity.findViewById<TextView>(ViewIds.cache_size)
        idleUntil { size.text.toString() == "0KB" }

        assertEquals("0KB", size.text.toString())
        assertFalse(cached.exists())
    }
}
