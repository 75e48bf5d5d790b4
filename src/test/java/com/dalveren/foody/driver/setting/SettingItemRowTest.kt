package com.dalveren.foody.driver.setting

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.databinding3.SettingItemBinding
import app.debug.AppContextHolder
import app.setting.item.SettingItem2
import com.tencent.mmkv.MMKV
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A row of the settings page, inflated as the page does: its binding shows the item's title, keeps
 * the switch hidden for an item that isn't switchable, and hands a tap on the row to the item.
 */
@RunWith(RobolectricTestRunner::class)
class SettingItemRowTest {

    @Test
    fun theRowShowsTheItemAndPassesItsTap() {
        // The app's start sets these: the page reads the context holder, its text views MMKV.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(DynamicSettingActivity::class.java).setup().get()
        var tapped: View? = null
        val item = object : SettingItem2(activity) {
            override var title: String = "Terms"

            override fun onClick(view: View) {
                tapped = view
            }
        }

        // The page adds its rows to a container on its screen.
        val container = LinearLayout(activity)
        activity.findViewById<ViewGroup>(android.R.id.content).addView(container)
        val row = SettingItemBinding.inflate(activity.layoutInflater, container, true)
        row.viewModel = item
        // The binding runs on the next frame; a second on, the row's tap throttle (600 ms from
        // the clock's start) lets a tap through, as on a phone that has been up a while.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals("Terms", row.title.text.toString())
        assertEquals(View.GONE, row.switchView.visibility)
        row.root.performClick()
        assertSame(row.root, tapped)
    }
}
