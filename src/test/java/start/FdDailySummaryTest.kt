package start

import android.view.View
import app.delivery.core.common.helper.DateUtil
import app.delivery.core.util.DateFormatType
import backend.DriverAccountBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.home.income.daily.dailysummary.FdDailySummaryActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.FdScreenSteps.intentFor
import start.FdScreenSteps.open
import start.FdScreenSteps.rowTexts
import start.FdScreenSteps.waitFor
import vn.foody.delivery.R

/** The other version's daily summary once logged in: a day's orders with what each earned, as the backend counts them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdDailySummaryTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun aDaysSummaryShowsItsOrdersAndADayWithoutOrdersShowsEmpty() {
        StartBackends.logIn()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        accounts.earn(StartBackends.PHONE, "2025-03-03", "ORD-1", 30000)
        accounts.earn(StartBackends.PHONE, "2025-03-04", "ORD-2", 15000)

        val day = open(FdDailySummaryActivity_::class.java, intentFor(FdDailySummaryActivity_::class.java)
            .putExtra("date", DateUtil.parseDate("2025-03-03", DateFormatType.YYYY_MM_DD)))
        waitFor { day.adapter.loaded }
        assertEquals(1, day.adapter.itemCount)
        assertEquals("ORD-1" to "30,000", rowTexts(day.recyclerView, 0))
        assertEquals(View.GONE, day.emptyView.visibility)

        val empty = open(FdDailySummaryActivity_::class.java, intentFor(FdDailySummaryActivity_::class.java)
            .putExtra("date", DateUtil.parseDate("2025-03-05", DateFormatType.YYYY_MM_DD)))
        waitFor { empty.adapter.loaded }
        assertEquals(View.VISIBLE, empty.emptyView.visibility)
        empty.findViewById<View>(R.id.iv_app_bar_back).performClick()
        assertTrue(empty.isFinishing)
    }
}
