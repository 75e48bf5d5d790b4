package start

import androidx.fragment.app.FragmentActivity
import app.delivery.core.presentation.ui.home.income.daily.overview.DailyIncomeFragment
import backend.DriverAccountBackend
import com.dalveren.foody.driver.global.DriverApplication
import java.time.DayOfWeek
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.FdScreenSteps.layOut
import start.FdScreenSteps.waitFor
import vn.foody.delivery.R

/**
 * The other version's income page with its header once logged in, hosted in a plain activity (its
 * home, out, would hold it): today's gross income first; a tap on yesterday, then on the week,
 * loads theirs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdDailyIncomeTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun theHeadersPeriodsLoadTheirGrossIncome() {
        StartBackends.logIn()
        val today = LocalDate.now()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        accounts.earn(StartBackends.PHONE, today.toString(), "ORD-1", 30000)
        accounts.earn(StartBackends.PHONE, today.minusDays(1).toString(), "ORD-2", 20000)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = DailyIncomeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val header = page.headerView

        waitFor { page.grossIncomeText.text.isNotEmpty() }
        assertEquals("30,000", page.grossIncomeText.text.toString())
        assertEquals(host.getString(R.string.fd_label_daily_bonus_gross_income_day_temp), page.grossIncomeLabel.text.toString())

        page.grossIncomeText.text = ""
        layOut(header)
        header.subCategoryList.findViewHolderForAdapterPosition(header.subCategories.size - 2)!!.itemView.performClick()
        waitFor { page.grossIncomeText.text.isNotEmpty() }
        assertEquals("20,000", page.grossIncomeText.text.toString())
        assertEquals(host.getString(R.string.fd_label_daily_bonus_gross_income_day), page.grossIncomeLabel.text.toString())
        assertTrue(page.isRecentPeriod)

        page.grossIncomeText.text = ""
        layOut(header)
        header.categoryList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { page.grossIncomeText.text.isNotEmpty() }
        // The week runs from Monday: yesterday counts unless today is Monday.
        assertEquals(if (today.dayOfWeek == DayOfWeek.MONDAY) "30,000" else "50,000", page.grossIncomeText.text.toString())
        assertEquals(2, page.periodType)
        assertEquals(host.getString(R.string.fd_label_daily_bonus_gross_income_week_temp), page.grossIncomeLabel.text.toString())
    }
}
