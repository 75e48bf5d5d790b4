package start

import android.widget.TextView
import backend.IncomeReportsBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.home.income.daily.servicerate.FdServiceRateActivity_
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

/** The other version's service rate of a day once logged in: worked out from the day's orders. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdServiceRateTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun theDaysOrdersGiveTheRate() {
        StartBackends.logIn()
        val phone = StartBackends.PHONE
        val reports = IncomeReportsBackend.of(StartBackends.backend)
        reports.complete(phone, "2026-12-01", "A1", 2.0)
        reports.complete(phone, "2026-12-01", "A2", 4.0)
        reports.complete(phone, "2026-12-01", "A3", 3.0)
        reports.fail(phone, "2026-12-01", "A4", "Customer absent")
        reports.complete(phone, "2026-12-02", "B1", 9.0)

        val screen = open(FdServiceRateActivity_::class.java,
            intentFor(FdServiceRateActivity_::class.java).putExtra("reportDate", "2026-12-01"))
        waitFor { screen.serviceRateView.text.isNotEmpty() }
        assertEquals("75.0%", screen.serviceRateView.text.toString())
        assertEquals(screen.getString(R.string.fd_label_service_rate_avg_distance, 3.0), screen.avgDistanceView.text.toString())
        assertEquals(3, screen.completedContainer.childCount)
        assertEquals("A4: Customer absent", (screen.incompletedContainer.getChildAt(0) as TextView).text.toString())
        assertEquals("Customer absent" to "1", rowTexts(screen.recyclerView, 0))
        screen.findViewById<android.view.View>(R.id.iv_app_bar_back).performClick()
        assertTrue(screen.isFinishing)
    }
}
