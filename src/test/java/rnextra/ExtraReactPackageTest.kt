package rnextra

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.debug.AppContextHolder
import com.dalveren.foody.driver.login.ui.LoginActivity
import com.dalveren.foody.driver.react.core.ReactInterfaceImpl
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleTest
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

    @Test
    fun googlePayIsNotReadyAndACancelledPaymentResolvesCancelled() {
        val app = RuntimeEnvironment.getApplication() as Application
        AppContextHolder.init(app)
        val context = ReactApplicationContext(app)
        val extra = ReactInterfaceImpl.reactPackages.filterIsInstance<ExtraReactPackage>().single()
        val googlePay = extra.createNativeModules(context).single { it.name == "GAGooglePay" }
        // The RN page JS calls from (BaseReactActivity on a phone), root tag 11.
        val page = Robolectric.buildActivity(ReactBaseModuleTest.Screen::class.java).setup().get()
        context.onHostResume(page)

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
        val app = RuntimeEnvironment.getApplication() as Application
        AppContextHolder.init(app)
        val context = ReactApplicationContext(app)
        val extra = ReactInterfaceImpl.reactPackages.filterIsInstance<ExtraReactPackage>().single()
        val login = extra.createNativeModules(context).single { it.name == "GALogin" }
        val page = Robolectric.buildActivity(ReactBaseModuleTest.Screen::class.java).setup().get()
        context.onHostResume(page)

        // Another page's tag, or no params: nothing opens.
        JsHost.call(login, "showLoginScreen", 12.0, "{}")
        JsHost.call(login, "showLoginScreen", 11.0, null)
        assertNull(shadowOf(page).nextStartedActivity)

        // JS: NativeModules.GALogin.showLoginScreen(rootTag, JSON.stringify({}))
        JsHost.call(login, "showLoginScreen", 11.0, "{}")
        assertEquals(LoginActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
