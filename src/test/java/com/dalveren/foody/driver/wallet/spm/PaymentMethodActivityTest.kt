package com.dalveren.foody.driver.wallet.spm

import android.content.MutableContextWrapper
import app.debug.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The payment method page as the manifest declares it: it shows the web view preloaded into the pool, and takes it out. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodActivityTest {

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun thePageShowsThePreloadedWebViewFromThePool() {
        val preloaded = PaymentSelectWebView(MutableContextWrapper(RuntimeEnvironment.getApplication()))
        preloaded.preload("https://payment.example/select")
        PaymentSelectWebViewPool.release(preloaded)

        val activity = Robolectric.buildActivity(PaymentMethodActivity::class.java).setup().get()

        assertSame(preloaded, activity.mWebView)
        assertSame(activity, (preloaded.context as MutableContextWrapper).baseContext)
        assertTrue(PaymentSelectWebViewPool.isEmpty())
    }
}
