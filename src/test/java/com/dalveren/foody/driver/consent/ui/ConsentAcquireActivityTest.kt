package com.dalveren.foody.driver.consent.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.consent.ui.PrivacyPolicyFragment
import app.consent.ui.TermOfServiceFragment
import app.debug.AppContextHolder
import com.dalveren.foody.driver.consent.data.ConsentType
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The consent page as the manifest declares it: the consents the driver has not agreed to are
 * shown one after another, in the order given, and the page closes agreed after the last.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentAcquireActivityTest {

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun eachConsentNotYetAgreedIsShownInTurnThenThePageClosesAgreed() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ConsentAcquireActivity::class.java)
            .putStringArrayListExtra(
                ConsentAcquireActivity.KEY_NEED_SHOW_CONSENTS,
                arrayListOf(ConsentType.TERM_OF_SERVICE.consentId, ConsentType.PRIVACY_POLICY.consentId)
            )
        val activity = Robolectric.buildActivity(ConsentAcquireActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        fun shown() = activity.supportFragmentManager.fragments.last { it.isVisible }
        assertTrue(shown() is TermOfServiceFragment)

        activity.showNext()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is PrivacyPolicyFragment)

        activity.showNext()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
