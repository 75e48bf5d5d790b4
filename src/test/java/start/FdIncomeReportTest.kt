package start

import android.view.View
import androidx.fragment.app.FragmentActivity
import backend.IncomeReportsBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.home.income.daily.companybonus.FdCompanyBonusActivity_
import com.pellavio.delivery.presentation.ui.home.income.daily.income.FdIncomeReportFragment_
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.FdScreenSteps.nextStarted
import start.FdScreenSteps.waitFor

/**
 * The other version's income report of today once logged in, hosted in a plain activity (its
 * page, the home's income tab, is out): empty at first; after the day's orders, a pull shows their
 * pay, the company bonus and the tax held back; the bonus opens the day's company bonus.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdIncomeReportTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun aPullShowsTheDaysPayBonusAndTax() {
        StartBackends.logIn()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = FdIncomeReportFragment_()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        waitFor { page.report != null }
        assertEquals(View.VISIBLE, page.emptyView.visibility)
        assertEquals(View.GONE, page.mainView.visibility)

        val phone = StartBackends.PHONE
        val today = LocalDate.now().toString()
        val reports = IncomeReportsBackend.of(StartBackends.backend)
        reports.addLevel("Silver", 0, 10, 100000)
        reports.addRateBand(0.0, 100.0, 1.0)
        reports.complete(phone, today, "R1", 2.0)
        reports.complete(phone, today, "R2", 3.0)
        reports.pay(phone, today, 20000, 0)
        reports.pay(phone, today, 30000, 10000)
        reports.taxPercent = 10.0
        page.report = null
        page.swipeContainer.isRefreshing = true
        page.onRefresh()
        waitFor { page.report != null }
        assertEquals(View.VISIBLE, page.mainView.visibility)
        // 50,000 fees + 10,000 tips + 100,000 bonus = 160,000, less 10% tax.
        assertEquals("144,000", page.incomeText.text.toString())
        assertEquals("Shipping fees: 50,000", page.shippingFeeText.text.toString())
        assertEquals("Tips from 1 orders", page.tipMoneyDescText.text.toString())
        assertEquals("Company bonus: 100,000", page.companyBonusText.text.toString())
        assertEquals("-16,000", page.taxValueText.text.toString())
        assertEquals(View.VISIBLE, page.taxView.visibility)
        assertEquals(listOf(50000.0 / 160000, 10000.0 / 160000, 100000.0 / 160000), page.chartView.rows[0].ratios)

        page.companyBonusView.performClick()
        val bonus = nextStarted(host)
        assertEquals(FdCompanyBonusActivity_::class.java.name, bonus.component!!.className)
        assertEquals(today, bonus.getStringExtra("bonusDate"))
    }
}
