package start

import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import backend.WalletBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.global.currency.CurrencyUtils
import com.dalveren.foody.driver.global.init.tasks.push.PushDaemonInitTask
import com.dalveren.foody.driver.wallet.spm.PaymentInfoActivity
import com.google.gson.JsonParser
import jsengine.JsHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import vn.foody.delivery.R

/**
 * The wallet from the start: the React Native wallet page's JS asks for the driver's wallet
 * (DriverUserInfo.getWalletInfo) and gets the driver's balance; its pay-code button
 * (SPM.openPayCodePage) opens the payment page on the address it gives, and leaving that page tells
 * JS the top-up ended; a top-up the driver opened comes as a wallet push (channel 6) and shows its
 * notification: unpaid, it expires in three hours.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class WalletTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @get:Rule
    val pushServer = OrderSteps.Push()

    @Test
    fun theWalletShowsTheBalanceOpensThePayCodeAndNotifiesATopUp() {
        val app = RuntimeEnvironment.getApplication()
        val wallet = WalletBackend.of(StartBackends.backend)
        wallet.credit(StartBackends.PHONE, 25_000_000_000)
        val main = SettingsSteps.openMain()
        PushDaemonInitTask.run()
        OrderSteps.framesUntil("the push connection and the home's React context") {
            pushServer.server.connectedClients() == 1 && main.reactContext?.hasActiveCatalystInstance() == true
        }
        val modules = main.reactContext!!.catalystInstance

        val info = JsHost.call(modules.getNativeModule("DriverUserInfo")!!, "getWalletInfo", 0.0)
        OrderSteps.framesUntil("the wallet") { StartBackends.answerGrayscale(); info.settled }
        val balance = JsonParser.parseString(info.value as String).asJsonObject.getAsJsonObject("current_balance")
        assertEquals(25_000_000_000.0, balance.get("value").asDouble, 0.0)

        val payCode = StartBackends.backend.url() + "wallet/pay-code"
        JsHost.call(modules.getNativeModule("SPM")!!, "openPayCodePage", """{"url":"$payCode"}""")
        val page = BenefitTest.openStarted(PaymentInfoActivity::class.java).get()
        OrderSteps.framesUntil("the pay code loaded") { shadowOf(page.mWebView).lastLoadedUrl == payCode }
        page.onBackPressed()
        assertTrue(JsHost.jsCalls.any { call -> call.args.contains("topUpEndEvent") })

        pushServer.server.push(6, wallet.topUp(StartBackends.PHONE, 5_000_000_000))
        val manager = app.getSystemService(NotificationManager::class.java)
        val title = app.getString(R.string.notify_top_up_title)
        OrderSteps.framesUntil("the top-up notification") {
            shadowOf(manager).allNotifications.any { it.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)?.toString() == title }
        }
        val notification = shadowOf(manager).allNotifications.last { it.extras.getCharSequence(NotificationCompat.EXTRA_TITLE)?.toString() == title }
        assertEquals(CurrencyUtils.formatPrice("5000000000", true) + " " + app.getString(R.string.expire_in_three_hours),
            notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
    }
}
