package com.dalveren.react.sdk.activity

import android.app.Activity
import android.widget.TextView
import com.dalveren.react.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An RN page that can't be opened leads to the error page, which names it. */
@RunWith(RobolectricTestRunner::class)
class ErrorActivityTest {

    @Test
    fun thePageThatFailedIsNamed() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ErrorActivity.start(from, "")
        assertNull(shadowOf(from).nextStartedActivity)

        ErrorActivity.start(from, "@shopee-rn/main/HOME")
        val page = Robolectric.buildActivity(ErrorActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()

        assertEquals("@shopee-rn/main/HOME", page.findViewById<TextView>(R.id.tv_page_name).text.toString())
    }
}
