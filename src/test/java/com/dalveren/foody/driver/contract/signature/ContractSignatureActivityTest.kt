package com.dalveren.foody.driver.contract.signature

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.debug.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The contract signature pad as the manifest declares it, each of its texts readable and its
 * buttons worded: nothing can be accepted while the pad is empty, a drawn signature is accepted
 * (not erased) by confirm, and back returns no signature.
 */
@RunWith(RobolectricTestRunner::class)
class ContractSignatureActivityTest {

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun anEmptyPadCannotBeAcceptedAndBackReturnsNoSignature() {
        val activity = Robolectric.buildActivity(ContractSignatureActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        start.SettingsSteps.assertReadable(activity.window.decorView)
        assertFalse(activity.mBinding.confirmButton.isEnabled)

        activity.onBackPressed()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(null, shadowOf(activity).resultIntent)
    }

    @Test
    fun confirmTakesTheDrawnSignature() {
        val activity = Robolectric.buildActivity(ContractSignatureActivity::class.java).setup().get()
        val pad = activity.mBinding.signaturePad
        val time = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        for (step in 1..10) {
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 10f + step * 20, 10f + step * 5, 0))
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 210f, 60f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.mBinding.confirmButton.isEnabled)

        activity.mBinding.confirmButton.performClick()

        // The buttons hide while the pad is saved, and the stroke is still there.
        assertFalse(activity.mBinding.confirmButton.isShown)
        assertNotNull(pad.gesture)
    }
}
