package start

import com.dalveren.foody.driver.global.DriverApplication
import com.renreren.sdk.v2.activity.RenreRenInstallationActivity
import jsengine.JsHost
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The main page's JS pays through the wallet (RN RenreRen.startPaymentWithURL). The wallet
 * app is not on the phone, so its install page opens; going back from it hands the not-installed
 * error to the app, and JS gets the unpaid result with the unknown-status text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class RenreRenPaymentTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun goingBackFromTheInstallPageTellsJsTheStatusIsUnknown() {
        StartBackends.logIn()
        val home = OrderSteps.reactHome()

        val renreren = home.get().reactContext!!.catalystInstance.getNativeModule("RenreRen")!!
        val promise = JsHost.call(renreren, "startPaymentWithURL",
            """{"paymentUrl":"https://pay.example/order/7001","redirectPath":"","timeout":0}""")
        val opened = OrderSteps.startedForResult(home.get(), RenreRenInstallationActivity::class.java)
        home.pause().stop()
        val page = Robolectric.buildActivity(RenreRenInstallationActivity::class.java, opened.intent).setup().visible()

        page.get().onBackPressed()
        assertEquals("RenreRen is not installed on this phone.",
            shadowOf(page.get()).resultIntent.getStringExtra("com.renreren.KEY.ERROR_MSG"))
        OrderSteps.handBack(home, page, opened)
        OrderSteps.framesUntil("JS's answer") { promise.settled }

        assertEquals("""{"isSuccess":false,"errMessage":"The payment status is unknown."}""", promise.value)
    }
}
