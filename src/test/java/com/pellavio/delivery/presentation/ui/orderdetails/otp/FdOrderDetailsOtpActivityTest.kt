package com.pellavio.delivery.presentation.ui.orderdetails.otp

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.foody.delivery.R

/** The booking OTP screen, started as the ship details screen starts it: six digits, then verify. */
@RunWith(RobolectricTestRunner::class)
class FdOrderDetailsOtpActivityTest {

    @Test
    fun verifyReturnsTheTypedCodeOnceEveryBoxHoldsADigit() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setComponent(ComponentName(app, FdOrderDetailsOtpActivity_::class.java))
        // The manifest declares the screen, so Android can start it.
        assertEquals(FdOrderDetailsOtpActivity_::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(FdOrderDetailsOtpActivity_::class.java, intent).setup().get()
        val verify = activity.findViewById<Button>(R.id.btn_verify)
        val boxes = listOf(R.id.et_otp_1, R.id.et_otp_2, R.id.et_otp_3, R.id.et_otp_4, R.id.et_otp_5, R.id.et_otp_6)
            .map { activity.findViewById<EditText>(it) }

        "12345".forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        assertFalse(verify.isEnabled)
        boxes[5].setText("6")
        assertTrue(verify.isEnabled)

        verify.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("123456", shadowOf(activity).resultIntent.getStringExtra("intent_key_otp"))
    }
}
