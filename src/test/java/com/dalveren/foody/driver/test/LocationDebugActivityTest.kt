package com.dalveren.foody.driver.test

import android.location.Location
import java.time.Duration
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ViewIds
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * The location debug page: its binding shows the view model's location (N/A before one), a fix
 * added to the list shows in its row's binding, and the stop button re-enables start.
 */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so the list below the buttons gets room for a row.
@Config(qualifiers = "h1200dp")
class LocationDebugActivityTest {

    private fun ViewGroup.texts(): List<String> {
        val out = ArrayList<String>()
        for (i in 0 until childCount) {
            when (val v = getChildAt(i)) {
                is Button -> {}
                is TextView -> out.add(v.text.toString())
                is ViewGroup -> out.addAll(v.texts())
            }
        }
        return out
    }

    // Bindings rebind on the next frame.
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    @Test
    fun theLocationShowsOnThePageAndInTheList() {
        // The app opens MMKV at its start; the page's toasts read their font scale from it.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(LocationDebugActivity::class.java).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        frame()
        assertTrue(root.texts().contains("N/A"))

        val fix = Location("gps").apply { latitude = 10.5; longitude = 106.25 }
        activity.viewModule.locationData.value = fix
        frame()
        assertTrue(root.texts().contains("lat:\n10.5"))
        assertTrue(root.texts().contains("lon:\n106.25"))

        activity.sAdapter.append(fix)
        val list = activity.findViewById<RecyclerView>(ViewIds.continues_location_layout)
        frame()
        assertEquals(1, list.childCount)
        assertTrue((list.getChildAt(0) as ViewGroup).texts().contains("pro:gps"))

        activity.findViewById<Button>(ViewIds.btn_stop_continues_fetch).isEnabled = true
        activity.findViewById<Button>(ViewIds.btn_start_continues_fetch).isEnabled = false
        activity.findViewById<Button>(ViewIds.btn_stop_continues_fetch).performClick()
        assertTrue(activity.findViewById<Button>(ViewIds.btn_start_continues_fetch).isEnabled)
        assertFalse(activity.findViewById<Button>(ViewIds.btn_stop_continues_fetch).isEnabled)
    }
}
