package start

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding3.BenefitHomeBindingImpl
import backend.BenefitBackend
import com.dalveren.android.deeplink.DeepLinkManager
import com.dalveren.foody.driver.benefit.ui.BenefitHomeActivity
import com.dalveren.foody.driver.benefit.ui.BenefitOrdersActivity
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.global.currency.CurrencyUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import start.SettingsSteps.allViews
import vn.foody.delivery.R

/**
 * Benefits from the start: the logged-in driver's benefit home at its link (/driver/benefit/home) shows
 * the driver's wallet balance, and its orders button opens the benefit orders, which list the
 * driver's completed orders, then those of the category the driver picks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class BenefitTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()

        /** Lets frames come until the app starts a page of [type] (the main page's pops pass by), and shows it. */
        fun <T : Activity> openStarted(type: Class<T>): ActivityController<T> {
            var started: android.content.Intent? = null
            OrderSteps.framesUntil(type.simpleName) {
                started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == type.name } ?: started
                started != null
            }
            return Robolectric.buildActivity(type, started).setup().visible()
        }

        /** Opens a native page's link (foody://<host>/n<route>) as the app's links do, and shows the page of [type]. */
        fun <T : Activity> openLink(route: String, type: Class<T>): ActivityController<T> {
            StartBackends.idleUntil("the deep-link set-up") { DeepLinkManager.config.host.isNotBlank() }
            DeepLinkManager.processDeepLink(RuntimeEnvironment.getApplication(), Uri.parse("foody://${DeepLinkManager.config.host}/n$route"))
            return openStarted(type)
        }

        fun texts(view: android.view.View) = view.allViews().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
    }

    @Test
    fun theBenefitHomeShowsTheBalanceAndItsOrdersByCategory() {
        val benefits = BenefitBackend.of(StartBackends.backend)
        benefits.account(StartBackends.PHONE, 12_345_600_000, true)
        benefits.order(StartBackends.PHONE, BenefitBackend.PHONE_CREDIT, "Phone credit 50k", StartBackends.PHONE, 5_000_000_000, "OR6")
        benefits.order(StartBackends.PHONE, BenefitBackend.DATA_PLAN, "Data 2GB", StartBackends.PHONE, 7_000_000_000, "OR6")
        benefits.order(StartBackends.PHONE, BenefitBackend.DATA_PLAN, "Data 5GB", StartBackends.PHONE, 9_000_000_000, "OR3")

        SettingsSteps.openMain()
        val home = openLink("/driver/benefit/home", BenefitHomeActivity::class.java).get()
        OrderSteps.framesUntil("the balance") { CurrencyUtils.formatPrice("12345600000", false) in texts(home) }

        DataBindingUtil.getBinding<BenefitHomeBindingImpl>(home.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!
            .iconView.performClick()
        val orders = openStarted(BenefitOrdersActivity::class.java).get()
        val list = orders.findViewById<RecyclerView>(R.id.filterList)
        OrderSteps.framesUntil("the completed orders") { texts(list).containsAll(listOf("Phone credit 50k", "Data 2GB")) }
        assertFalse(texts(list).contains("Data 5GB"))

        // The category filter's "Data plan", tapped once its click throttle lets it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val categories = orders.findViewById<RecyclerView>(R.id.ordersList)
        categories.allViews().filterIsInstance<TextView>().single { it.text == orders.getString(R.string.benefits_data_plan) }.performClick()
        OrderSteps.framesUntil("the data plans") { !texts(list).contains("Phone credit 50k") }
        assertTrue(texts(list).toString(), texts(list).contains("Data 2GB") && !texts(list).contains("Data 5GB"))
        // The picked category shows picked: its row rebinds.
        assertEquals(orders.getColor(R.color.brand), categories.allViews().filterIsInstance<TextView>().single { it.text == orders.getString(R.string.benefits_data_plan) }.currentTextColor)
    }

    private fun texts(page: Activity) = texts(page.window.decorView)
}
