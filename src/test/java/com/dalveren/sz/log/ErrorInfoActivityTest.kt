package com.dalveren.sz.log

import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.foody.delivery.R

/** The SDK log's error screen, opened from the application context, shows the error and closes. */
@RunWith(RobolectricTestRunner::class)
class ErrorInfoActivityTest {

    @Test
    fun showErrorInfoOpensTheScreenWithTheMessageAndTrace() {
        val app = RuntimeEnvironment.getApplication()
        ErrorInfoActivity.showErrorInfo(app, "upload failed", "at a.b(C.java:1)")

        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ErrorInfoActivity::class.java, intent).setup().get()
        assertEquals("upload failed", activity.findViewById<TextView>(R.id.msg_id).text.toString())
        assertEquals("at a.b(C.java:1)", activity.findViewById<TextView>(R.id.stacktrace_id).text.toString())

        activity.findViewById<android.view.View>(R.id.close_id).performClick()
        assertTrue(activity.isFinishing)
    }
}
