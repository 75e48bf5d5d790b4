package com.pellavio.delivery.presentation.view

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import app.debug.AppContextHolder
import delivery.app.common.presentation.slider.SliderSeekBarListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vn.foody.delivery.R

/** The slide-to-unlock control unlocks once when let go at the end of its track and springs back otherwise. */
@RunWith(RobolectricTestRunner::class)
class FdSlideToUnlockViewTest {

    @Test
    fun lettingGoShortSpringsBackAndAtTheEndUnlocksOnce() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.stu_label, "Slide to pick up")
            .addAttribute(R.attr.stu_sliderTrack, "@drawable/fd_bg_slide_to_unlock_track")
            .build()
        val view = FdSlideToUnlockView(activity, attrs)
        assertEquals("Slide to pick up", view.labelView.text.toString())
        var unlocks = 0
        view.setOnUnlockListener { unlocks++ }
        val drag = SliderSeekBarListener(view)

        view.slider.progress = 60
        drag.onStopTrackingTouch(view.slider)
        assertEquals(0, view.slider.progress)
        assertEquals(0, unlocks)

        view.slider.progress = 95
        drag.onStopTrackingTouch(view.slider)
        drag.onStopTrackingTouch(view.slider)
        assertEquals(1, unlocks)
        assertFalse(view.ready)
        assertEquals(view.slider.max, view.slider.progress)
    }

    @Test
    fun aViewWithoutItsOwnTrackKeepsTheLayoutsTrack() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.stu_label, "Slide to pick up").build()
        val view = FdSlideToUnlockView(activity, attrs)
        assertTrue(view.sliderBackground.background is GradientDrawable)
    }

    @Test
    fun aThreeDigitColourPaintsTheTrack() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.stu_sliderTrack, "@drawable/fd_bg_slide_to_unlock_track")
            .build()
        val view = FdSlideToUnlockView(activity, attrs)
        view.setEnabled("#f80")
        assertEquals(0xFFFF8800.toInt(), (view.sliderBackground.background as GradientDrawable).color!!.defaultColor)
    }
}
