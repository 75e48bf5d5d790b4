package com.dalveren.foody.driver.user.register

import android.app.Activity
import android.content.Intent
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
 * The sign-up OTP page as the manifest declares it: the page the OTP site redirects to with an
 * auth code closes it and hands the code back; any other page keeps it open.
 */
@RunWith(RobolectricTestRunner::class)
class FdOtpWebActivityTest {

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun theRedirectWithAnAuthCodeHandsTheCodeBack() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FdOtpWebActivity::class.java)
            .putExtra("url", "https://sso.test.example/sms_login")
        val activity = Robolectric.buildActivity(FdOtpWebActivity::class.java, intent).setup().get()

        val webView = activity.mWebView!!
        // The page's navigations reach the page through its web view's client.
        val client = webView.webViewClient
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://sso.test.example/sms_login?step=2"))
        assertFalse(activity.isFinishing)

        assertTrue(client.shouldOverrideUrlLoading(webView, "https://driver.example/otp_done?auth_code=A1B2"))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("A1B2", shadowOf(activity).resultIntent.getStringExtra(FdOtpWebActivity.EXTRA_AUTH_CODE))
    }
}
