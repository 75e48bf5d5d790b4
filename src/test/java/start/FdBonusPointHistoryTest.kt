package start

import android.widget.TextView
import backend.DriverAccountBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.home.income.daily.pointhistory.FdBonusPointHistoryActivity_
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.FdScreenSteps.open
import start.FdScreenSteps.rowTexts
import start.FdScreenSteps.waitFor
import vn.foody.delivery.R

/** The other version's bonus point history once logged in: a point for each day bonus reached in the last 30 days. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdBonusPointHistoryTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun thePointsCountTheDayBonusesReachedInTheLast30Days() {
        StartBackends.logIn()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        val today = LocalDate.now()
        accounts.offerDayBonus(StartBackends.PHONE, today.minusDays(1).toString(), "Rainy day", 1, 20000)
        accounts.offerDayBonus(StartBackends.PHONE, today.minusDays(2).toString(), "Lunch rush", 2, 50000)
        accounts.offerDayBonus(StartBackends.PHONE, today.minusDays(40).toString(), "Old", 1, 10000)
        accounts.earn(StartBackends.PHONE, today.minusDays(1).toString(), "ORD-6", 10000)
        accounts.earn(StartBackends.PHONE, today.minusDays(2).toString(), "ORD-5", 10000)
        accounts.earn(StartBackends.PHONE, today.minusDays(40).toString(), "ORD-1", 10000)

        val screen = open(FdBonusPointHistoryActivity_::class.java)
        waitFor { screen.adapter.loaded }
        assertEquals(screen.getString(R.string.fd_label_daily_bonus_points, 1), screen.pointView.text.toString())
        assertEquals(1, screen.adapter.itemCount)
        assertEquals("Rainy day (" + today.minusDays(1) + ")" to "+1", rowTexts(screen.recyclerView, 0))
        assertEquals(screen.getString(R.string.fd_label_daily_bonus_point_history),
            screen.findViewById<TextView>(R.id.tv_app_bar_title).text.toString())
    }
}
