package com.dalveren.foody.driver.setting

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.databinding3.SettingItemBinding
import app.debug.AppContextHolder
import app.setting.item.LanguageSetting
import app.setting.item.SettingItem2
import com.tencent.mmkv.MMKV
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A settings row opens its page by ARouter path, through the route tables ARouter finds in the
 * app's classes; a path no page declares opens nothing and leaves the driver on the settings page.
 */
@RunWith(RobolectricTestRunner::class)
class SettingRouteTest {
    private lateinit var activity: DynamicSettingActivity

    @Before
    fun start() {
        // The app's start sets these: the page reads the context holder, its text views MMKV.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(DynamicSettingActivity::class.java).setup().get()
    }

    @Test
    fun theLanguageRowOpensTheLanguagePage() {
        tap(LanguageSetting(activity))

        assertEquals(LanguageActivity::class.java.name, startedActivity()?.component?.className)
    }

    @Test
    fun aConfiguredRouteWithNoPageOpensNothing() {
        // A row the settings config adds with its own route, as the page builds it for an id it has
        // no item for.
        tap(object : SettingItem2(activity) {
            override var title: String = "Debug"

            override fun onClick(view: View) {
                activity.navigate("/driver/mock_login_issue")
            }
        })

        assertNull(startedActivity())
        assertFalse(activity.isFinishing)
    }

    private fun tap(item: SettingItem2) {
        val container = LinearLayout(activity)
        activity.findViewById<ViewGroup>(android.R.id.content).addView(container)
        val row = SettingItemBinding.inflate(activity.layoutInflater, container, true)
        row.viewModel = item
        // The binding runs on the next frame; a second on, the row's tap throttle lets a tap through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row.root.performClick()
    }

    /** ARouter runs a route through its interceptors on its own threads, then starts the page on the main thread. */
    private fun startedActivity(): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            app.nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }
}
