package start

import backend.IncomeReportsBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.home.income.daily.companybonus.FdCompanyBonusActivity_
import com.pellavio.delivery.presentation.ui.home.income.daily.servicerate.FdServiceRateActivity_
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.FdScreenSteps.intentFor
import start.FdScreenSteps.nextStarted
import start.FdScreenSteps.open
import start.FdScreenSteps.rowTexts
import start.FdScreenSteps.waitFor
import vn.foody.delivery.R

/** The other version's company bonus of a day once logged in: the day's points and completed rate give it; its rate tip opens the day's service rate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdCompanyBonusTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun theDaysPointsAndRateGiveTheCompanyBonus() {
        StartBackends.logIn()
        val phone = StartBackends.PHONE
        val reports = IncomeReportsBackend.of(StartBackends.backend)
        reports.addLevel("Silver", 0, 2, 100000)
        reports.addLevel("Gold", 3, 10, 200000)
        reports.addRateBand(0.0, 80.0, -1.0)
        reports.addRateBand(80.0, 100.0, 1.0)
        listOf("C1", "C2", "C3").forEach { reports.complete(phone, "2026-12-03", it, 1.0) }
        reports.fail(phone, "2026-12-03", "C4", "Restaurant closed")

        val screen = open(FdCompanyBonusActivity_::class.java,
            intentFor(FdCompanyBonusActivity_::class.java).putExtra("bonusDate", "2026-12-03"))
        waitFor { screen.bonusData != null }
        // 3 points reach Gold; 75% falls in the band that pays the rate itself: 200,000 x 0.75.
        assertEquals("150,000", screen.bonusText.text.toString())
        assertEquals("75.0%", screen.completedRateText.text.toString())
        assertEquals("Gold", screen.levelText.text.toString())
        assertEquals(screen.getString(R.string.fd_label_company_bonus_level_points, 3, 10) to "200,000", rowTexts(screen.recyclerView, 1))
        screen.findViewById<android.view.View>(R.id.iv_tooltip_performance).performClick()
        val serviceRate = nextStarted(screen)
        assertEquals(FdServiceRateActivity_::class.java.name, serviceRate.component!!.className)
        assertEquals("2026-12-03", serviceRate.getStringExtra("reportDate"))
    }
}
