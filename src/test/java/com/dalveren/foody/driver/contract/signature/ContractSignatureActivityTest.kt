package com.dalveren.foody.driver.contract.signature

import android.app.Activity
import android.os.Looper
import app.debug.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * buttons worded: nothing can be accepted while the pad is empty, and back returns no signature.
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
}
