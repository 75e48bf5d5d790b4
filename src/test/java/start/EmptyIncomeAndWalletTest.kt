package start

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ntp.NtpTimeProvider
import backend.BenefitBackend
import backend.IncomeBackend
import com.dalveren.foody.driver.benefit.ui.BenefitHomeActivity
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.global.currency.CurrencyUtils
import com.dalveren.foody.driver.income.IncomeExtensions
import com.dalveren.foody.driver.income.ui.IncomeSummaryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vn.foody.delivery.R

/**
 * The income and benefit pages with nothing to show, from the start: a driver whose only income is
 * older than the four weeks the income page asks for sees the page's empty message and no day; a
 * driver with no wallet account is told so on the benefit home, and once the account is opened
 * empty, with the identity not verified, back on the page is asked to verify it, with no balance.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class EmptyIncomeAndWalletTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun anEmptyRangeAndAnEmptyWalletShowTheirMessages() {
        val longAgo = IncomeExtensions.msToDateString(NtpTimeProvider.getNtpTime(), -40)!!
        IncomeBackend.of(StartBackends.backend).completeOrder(StartBackends.PHONE, longAgo, 2_000_000_000, 0)
        SettingsSteps.openMain()

        val income = BenefitTest.openLink("/driver/income_summary", IncomeSummaryActivity::class.java).get()
        val empty = income.findViewById<View>(R.id.empty_message)
        OrderSteps.framesUntil("the empty income page") { empty.isShown }
        assertEquals(0, income.findViewById<RecyclerView>(R.id.selector).childCount)

        val page = BenefitTest.openLink("/driver/benefit/home", BenefitHomeActivity::class.java)
        val home = page.get()
        val noAccount = home.getString(R.string.benefits_shopeepay_no_account)
        OrderSteps.framesUntil("no account") { noAccount in BenefitTest.texts(home.window.decorView) }

        BenefitBackend.of(StartBackends.backend).account(StartBackends.PHONE, 0, false)
        page.pause().resume()
        val noKyc = home.getString(R.string.benefits_shopeepay_no_kyc)
        OrderSteps.framesUntil("the identity to verify") { noKyc in BenefitTest.texts(home.window.decorView) }
        assertFalse(BenefitTest.texts(home.window.decorView).contains(CurrencyUtils.formatPrice("0", false)))
    }
}
