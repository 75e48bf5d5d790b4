package start

import backend.DriverAccountBackend
import com.dalveren.foody.driver.global.DriverApplication
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vn.foody.delivery.R
import android.view.View
import android.widget.TextView
import com.pellavio.delivery.presentation.ui.home.income.weekly.daydetail.FdIncomeDayDetailActivity_
import com.pellavio.delivery.presentation.ui.home.income.weekly.weekdetail.FdIncomeWeekDetailActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import start.FdScreenSteps.intentFor
import start.FdScreenSteps.nextStarted
import start.FdScreenSteps.open
import start.FdScreenSteps.rowTexts
import start.FdScreenSteps.waitFor

/** The other version's income of a week and of its days once logged in, as the backend counts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdIncomeDetailsTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun aWeeksIncomeSumsItsDaysAndADayShowsItsOrders() {
        StartBackends.logIn()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        accounts.earn(StartBackends.PHONE, "2025-03-03", "ORD-1", 30000)
        accounts.earn(StartBackends.PHONE, "2025-03-03", "ORD-2", 15000)
        accounts.earn(StartBackends.PHONE, "2025-03-05", "ORD-3", 20000)
        accounts.earn(StartBackends.PHONE, "2025-03-10", "ORD-4", 99000)

        val week = open(FdIncomeWeekDetailActivity_::class.java, intentFor(FdIncomeWeekDetailActivity_::class.java)
            .putExtra("startDate", "2025-03-03").putExtra("endDate", "2025-03-09"))
        waitFor { week.adapter.loaded }
        assertEquals(7, week.adapter.itemCount)
        assertEquals("65,000", week.valueView.text.toString())
        assertEquals(week.getString(R.string.fd_label_income_orders, 3), week.timeAndTotalOrderView.text.toString())
        assertEquals(View.VISIBLE, week.footerGroup.visibility)
        assertEquals("03/03/2025" to "45,000", rowTexts(week.recyclerView, 0))

        week.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val day = open(FdIncomeDayDetailActivity_::class.java, nextStarted(week))
        assertTrue(day.findViewById<TextView>(R.id.tv_app_bar_title).text.endsWith("(03/03)"))
        waitFor { day.adapter.loaded }
        assertEquals(day.getString(R.string.fd_label_income_day_total, 2, "45,000"), day.totalOrderText.text.toString())
        assertEquals("ORD-1" to "30,000", rowTexts(day.recyclerView, 0))
    }
}
