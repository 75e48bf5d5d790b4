package rnextra

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.debug.AppContextHolder
import com.dalveren.foody.driver.login.ui.LoginActivity
import com.dalveren.foody.driver.react.core.ReactInterfaceImpl
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleTest
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import jsengine.JsHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Every RN runtime gets the extra package (ReactInterfaceImpl's packages); its GAGooglePay answers
 * JS through the Google Pay stand-in: not ready to pay, and a payment screen that comes back
 * cancelled resolves the pending request as cancelled.
 */
@RunWith(RobolectricTestRunner::class)
class ExtraReactPackageTest {

    private val app by lazy { RuntimeEnvironment.getApplication() as Application }
    private val context by lazy { ReactApplicationContext(app) }
    // The RN page JS calls from (BaseReactActivity on a phone), root tag 11.
    private val page by lazy { Robolectric.buildActivity(ReactBaseModuleTest.Screen::class.java).setup().get() }

    /** The extra package's module of JS name [name], in a runtime whose current page is [page]. */
    private fun module(name: String): NativeModule {
        AppContextHolder.init(app)
        val extra = ReactInterfaceImpl.reactPackages.filterIsInstance<ExtraReactPackage>().single()
        context.onHostResume(page)
        return extra.createNativeModules(context).single { it.name == name }
    }

    @Test
    fun googlePayIsNotReadyAndACancelledPaymentResolvesCancelled() {
        val googlePay = module("GAGooglePay")

        // JS: NativeModules.GAGooglePay.googlePayAvailability(JSON.stringify({requestJson}))
        val availability = JsHost.call(googlePay, "googlePayAvailability", """{"requestJson":{"apiVersion":2}}""")
        shadowOf(Looper.getMainLooper()).idle()
        val ready = JsonParser.parseString(availability.value as String).asJsonObject
        assertEquals(0, ready["error"].asInt)
        assertEquals(0, ready["data"].asJsonObject["availabilityStatus"].asInt)

        // JS: googlePayRequestPayment(rootTag, JSON.stringify({requestJson})); the driver backs out of Google Pay.
        // (Google Pay's screen answers through the activity's results, which this host doesn't run: the
        // result is handed to the RN context as the page's onActivityResult does on a phone.)
        val payment = JsHost.call(googlePay, "googlePayRequestPayment", 11.0, """{"requestJson":{"apiVersion":2}}""")
        assertFalse(payment.settled)
        context.onActivityResult(page, 990, Activity.RESULT_CANCELED, null)
        assertFalse(payment.settled)
        context.onActivityResult(page, ExtraReactPackage.GOOGLE_PAY_REQUEST_CODE, Activity.RESULT_CANCELED, null)
        val cancelled = JsonParser.parseString(payment.value as String).asJsonObject
        assertEquals(0, cancelled["error"].asInt)
        assertEquals(16, (cancelled["data"] as JsonObject)["responseStatusCode"].asInt)
    }

    @Test
    fun galoginOpensTheLoginScreenOnlyForItsPageWithParams() {
        val login = module("GALogin")

        // Another page's tag, or no params: nothing opens.
        JsHost.call(login, "showLoginScreen", 12.0, "{}")
        JsHost.call(login, "showLoginScreen", 11.0, null)
        assertNull(shadowOf(page).nextStartedActivity)

        // JS: NativeModules.GALogin.showLoginScreen(rootTag, JSON.stringify({}))
        JsHost.call(login, "showLoginScreen", 11.0, "{}")
        assertEquals(LoginActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
