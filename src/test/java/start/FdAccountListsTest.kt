package start

import android.widget.TextView
import backend.DriverAccountBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.pellavio.delivery.presentation.ui.home.profile.myservice.FdMyServiceActivity_
import com.pellavio.delivery.presentation.ui.user.exam.FdExamActivity_
import com.pellavio.delivery.presentation.ui.wallet.payment.withdraw.FdWithdrawRequestsActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import start.FdScreenSteps.open
import start.FdScreenSteps.rowTexts
import start.FdScreenSteps.waitFor
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vn.foody.delivery.R

/**
 * The other version's account lists once logged in through the app's own token login: each
 * screen resolves from the manifest, shows what the backend keeps for the driver, and a pull to
 * refresh shows what changed there since.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdAccountListsTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private fun examResult(screen: FdExamActivity_, row: Int) =
        screen.layoutExam.getChildAt(row).findViewById<TextView>(R.id.tv_value).text.toString()

    @Test
    fun servicesWithdrawalsAndExamsShowWhatTheBackendKeepsAndRefreshShowsChanges() {
        StartBackends.logIn()
        assertTrue("logged in", LoginServiceHelper.isLoggedIn())
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        accounts.register(StartBackends.PHONE, "Food delivery")

        val services = open(FdMyServiceActivity_::class.java)
        waitFor { services.adapter.loaded }
        assertEquals(1, services.adapter.itemCount)
        assertEquals("Food delivery" to services.getString(R.string.fd_label_service_pending), rowTexts(services.recyclerView, 0))

        accounts.register(StartBackends.PHONE, "Food delivery").active = true
        services.onRefresh()
        waitFor { !services.adapter.loading }
        assertEquals("Food delivery" to services.getString(R.string.fd_label_service_active), rowTexts(services.recyclerView, 0))

        val first = accounts.requestWithdrawal(StartBackends.PHONE, 200000)
        accounts.requestWithdrawal(StartBackends.PHONE, 50000)
        val withdrawals = open(FdWithdrawRequestsActivity_::class.java)
        waitFor { withdrawals.adapter.loaded }
        assertEquals(2, withdrawals.adapter.itemCount)
        assertEquals("200,000", rowTexts(withdrawals.recyclerView, 0).first)

        accounts.payOut(StartBackends.PHONE, first.id)
        withdrawals.onRefresh()
        waitFor { !withdrawals.adapter.loading }
        assertEquals(1, withdrawals.adapter.itemCount)
        assertEquals("50,000", rowTexts(withdrawals.recyclerView, 0).first)

        withdrawals.findViewById<android.view.View>(R.id.iv_app_bar_back).performClick()
        assertTrue(withdrawals.isFinishing)

        accounts.assignExam(StartBackends.PHONE, "Food safety", 80)
        val exams = open(FdExamActivity_::class.java)
        waitFor { !exams.loading }
        assertEquals(exams.getString(R.string.fd_label_exam_not_taken), examResult(exams, 0))
        accounts.takeExam(StartBackends.PHONE, "Food safety", 75)
        exams.onRefresh()
        waitFor { !exams.loading }
        assertEquals(exams.getString(R.string.fd_label_exam_failed, 75), examResult(exams, 0))
        exams.findViewById<android.view.View>(R.id.iv_close).performClick()
        assertTrue(exams.isFinishing)
    }
}
