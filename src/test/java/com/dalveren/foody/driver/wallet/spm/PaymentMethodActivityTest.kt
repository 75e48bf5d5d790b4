package com.dalveren.foody.driver.wallet.spm

import android.content.MutableContextWrapper
import app.debug.AppContextHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The payment method page as the manifest declares it: it shows the web view waiting in the pool
 * and takes it out, unless that view's preload failed, in which case it builds a fresh one.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodActivityTest {

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
        PaymentSelectWebViewPool.clear()
    }

    private fun pooledView() = PaymentSelectWebView(MutableContextWrapper(RuntimeEnvironment.getApplication()))
        .also { PaymentSelectWebViewPool.release(it) }

    @Test
    fun thePageShowsThePooledWebView() {
        val pooled = pooledView()

        val activity = Robolectric.buildActivity(PaymentMethodActivity::class.java).setup().get()

        assertSame(pooled, activity.mWebView)
        assertSame(activity, (pooled.context as MutableContextWrapper).baseContext)
        assertTrue(PaymentSelectWebViewPool.isEmpty())
    }

    @Test
    fun aPooledViewWhosePreloadFailedIsReplaced() {
        // No hybrid url checker accepts this url here, so the preload ends in the error state.
        val failed = pooledView().apply { preload("https://payment.example/select") }

        val activity = Robolectric.buildActivity(PaymentMethodActivity::class.java).setup().get()

        assertNotSame(failed, activity.mWebView)
        assertTrue(activity.mWebView is PaymentSelectWebView)
    }
}
