package start

import backend.DriverAccountBackend
import com.dalveren.foody.driver.global.DriverApplication
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vn.foody.delivery.R
import app.core.lib.presentation.ui.home.profile.daybonus.DayBonusListFragment
import com.pellavio.delivery.presentation.ui.home.profile.daybonus.FdDayBonusActivity_
import java.time.LocalDate
import org.junit.Assert.assertEquals
import start.FdScreenSteps.layOut
import start.FdScreenSteps.open
import start.FdScreenSteps.rowTexts
import start.FdScreenSteps.waitFor

/** The other version's day bonuses once logged in: each counts the orders of its day. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdDayBonusTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun dayBonusTabsShowTodaysUpcomingAndPastBonusesWithTheOrdersOfTheirDay() {
        StartBackends.logIn()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        val today = LocalDate.now()
        accounts.offerDayBonus(StartBackends.PHONE, today.toString(), "Lunch rush", 2, 50000)
        accounts.offerDayBonus(StartBackends.PHONE, today.plusDays(1).toString(), "Weekend", 5, 80000)
        accounts.offerDayBonus(StartBackends.PHONE, today.minusDays(1).toString(), "Rainy day", 1, 20000)
        accounts.earn(StartBackends.PHONE, today.toString(), "ORD-7", 10000)
        accounts.earn(StartBackends.PHONE, today.minusDays(1).toString(), "ORD-6", 10000)

        val screen = open(FdDayBonusActivity_::class.java)
        waitFor { screen.supportFragmentManager.fragments.size == 3 }
        val tabs = screen.supportFragmentManager.fragments.filterIsInstance<DayBonusListFragment>()
            .associateBy { it.requireArguments().getString("tab") }
        waitFor { tabs.values.all { it.adapter.loaded } }
        assertEquals(screen.getString(R.string.fd_label_day_bonus_progress, 1, 2, "50,000"), rowTexts(tabs["today"]!!.recyclerView, 0).second)
        assertEquals(screen.getString(R.string.fd_label_day_bonus_won, "20,000"), rowTexts(tabs["history"]!!.recyclerView, 0).second)
        assertEquals("Weekend (" + today.plusDays(1) + ")", rowTexts(tabs["upcoming"]!!.recyclerView, 0).first)

        layOut(screen.headerTabView)
        screen.headerTabView.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(2, screen.viewPager.currentItem)
    }
}
