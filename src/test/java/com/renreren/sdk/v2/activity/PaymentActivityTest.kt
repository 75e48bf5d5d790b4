package com.renreren.sdk.v2.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.debug.AppContextHolder
import app.payment.PaymentClient
import app.renreren.RenreRenLauncher
import app.renreren.ViewIds
import com.renreren.sdk.v2.common.data.Order
import com.renreren.sdk.v2.request.OrderRequest
import com.renreren.widget.control.APButton
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import renreren.sdk.RenrerenPrefs
import vn.foody.delivery.R

/**
 * The RenreRen payment screen from the manifest: it sends the order to the payment server, asks
 * for the OTP the server wants on the OTP screen, sends it, and hands the server's refusal back to
 * the caller as an unpaid result. The payment server is outside: its requests are held here, and
 * the test gives its replies through the client's own listener.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {

    private val held = mutableListOf<Runnable>()

    @After
    fun tearDown() = ShadowPausedAsyncTask.reset()

    @Test
    fun otpIsSentAndARefusedPaymentEndsUnpaid() {
        ShadowPausedAsyncTask.overrideExecutor { held += it }
        val app = RuntimeEnvironment.getApplication()
        // The app's start sets these: the payment host follows the app's environment in MMKV.
        AppContextHolder.init(app)
        MMKV.initialize(app)
        RenrerenPrefs.init(context = app, requestCode = 10098)
        val order = Order(7, "order-1", "VND", 50000, 900, "Lunch", null, null, "", 1, "sig")
        val intent = Intent(app, PaymentActivity::class.java)
            .putExtra("key_request_data", OrderRequest(order = order, language = "vi"))
        assertNotNull(app.packageManager.resolveActivity(intent, 0))

        val payment = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, payment.findViewById<View>(ViewIds.btnUseRenreRen).visibility)
        assertTrue(payment.findViewById<View>(ViewIds.btnUseRenreRen) is APButton)
        assertEquals(payment.getString(R.string.airpaysdk_label_order_processing),
            payment.findViewById<TextView>(ViewIds.tvInfo).text.toString())
        assertEquals(1, held.size)

        reply("payment_init", """{"code":0,"ap_ref":"AP1","action":{"action_type":2,"message":"Enter the OTP","data":{}}}""")
        val started = shadowOf(payment).nextStartedActivityForResult
        assertEquals(Otp3dsActivity::class.java.name, started.intent.component!!.className)

        val otp = Robolectric.buildActivity(Otp3dsActivity::class.java, started.intent).setup().get()
        assertEquals("Enter the OTP", otp.findViewById<TextView>(ViewIds.dialogDesc).text.toString())
        otp.findViewById<EditText>(ViewIds.edtOtp).setText("123456")
        otp.findViewById<View>(ViewIds.btnSubmit).performClick()
        val otpResult = shadowOf(otp).resultIntent
        assertEquals("123456", otpResult.getStringExtra("OTP"))

        shadowOf(payment).receiveResult(started.intent, Activity.RESULT_OK, otpResult)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, held.size)
        reply("payment_exec", """{"code":13}""")

        assertTrue(payment.isFinishing)
        val result = RenreRenLauncher.parsePaymentResult(10098, shadowOf(payment).resultCode, shadowOf(payment).resultIntent)
        assertFalse(result.isSuccess)
        assertEquals(13, result.status)
        assertEquals("order-1", result.orderId)
    }

    private fun reply(endpoint: String, body: String) {
        val request = PaymentClient.stateLiveData.value!!.requestId
        PaymentClient.onResponse(request, 0, "https://api.renreren.vn/pay/$endpoint", body)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
