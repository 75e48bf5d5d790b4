package start

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.ContractBackend
import com.dalveren.foody.driver.contract.FdContractListActivity
import com.dalveren.foody.driver.contract.sign.FdSignContractActivity
import com.dalveren.foody.driver.contract.sign.FdSignContractPresenter
import com.dalveren.foody.driver.contract.update.FdUpdateContractActivity
import com.dalveren.foody.driver.contract.update.FdUpdateContractPresenter
import com.dalveren.foody.driver.contract.viewer.FdContractViewerActivity
import com.dalveren.foody.driver.contract.viewer.FdContractViewerPresenter
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import java.time.Duration
import api.PersonalInfo
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import vn.foody.delivery.R

/**
 * The driver's contracts (J16) once logged in through the app's own token login: the list page,
 * opened by the QA page's contracts button (the QA page reached from the debug page's link), shows
 * what the backend lists, and signing, submitting, a stale version, a rejection and an update
 * of the driver's details go through the contract pages' presenters to the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class ContractTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun listedContractIsSignedAndSubmittedAnotherRejectedAndUpdated() {
        StartBackends.logIn()
        assertTrue("logged in", LoginServiceHelper.isLoggedIn())
        val contract = StartBackends.backend.contracts.publish(StartBackends.PHONE, 0)

        // The list as the QA page's contracts button opens it, through the router.
        val qaPage = openQaPage()
        qaPage.findViewById<View>(R.id.vn_contracts_test).performClick()
        val listLink = nextStartedWithFrames()
        assertEquals(FdContractListActivity::class.java.name, listLink.component!!.className)
        val list = Robolectric.buildActivity(FdContractListActivity::class.java, listLink).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rows.adapter != null }
        assertEquals(1, rows.adapter!!.itemCount)

        val signPage = Robolectric.buildActivity(FdSignContractActivity::class.java).setup().get()
        onMain { FdSignContractPresenter(signPage).signContract(contract.id, 1, byteArrayOf(1, 2, 3)) }
        assertEquals(ContractBackend.READY_TO_SUBMIT, contract.status)

        val viewer = Robolectric.buildActivity(FdContractViewerActivity::class.java).setup().get()
        // Version 1 is out of date once signed: the contract stays ready to submit.
        onMain { FdContractViewerPresenter(viewer).submitContract(contract.id, 1) }
        assertEquals(ContractBackend.READY_TO_SUBMIT, contract.status)
        onMain { FdContractViewerPresenter(viewer).submitContract(contract.id, 2) }
        assertEquals(ContractBackend.REVIEWING, contract.status)

        // Another contract is rejected as it stands; the update page, opened by the viewer as the
        // app opens it, then sends the driver's details and the contract is made again.
        val other = StartBackends.backend.contracts.publish(StartBackends.PHONE, 0)
        onMain { FdContractViewerPresenter(viewer).rejectContract(other.id, 1) }
        assertEquals(ContractBackend.REVIEWING_WITH_ISSUE, other.status)
        val info = PersonalInfo().apply { fullName = "Driver" }
        FdUpdateContractActivity.start(viewer, other.id, 2, info, 1)
        val update = Robolectric.buildActivity(FdUpdateContractActivity::class.java, shadowOf(viewer).nextStartedActivity).setup().get()
        onMain { FdUpdateContractPresenter(update).updateContract(other.id, 2, info) }
        assertEquals(ContractBackend.GENERATING, other.status)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "not in time" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Runs the block on the main thread, as the pages start their presenters. */
    private fun <T> onMain(block: suspend () -> T): T = run(HandlerDispatchers.getMainDispatcher(), block)

    private fun <T> run(dispatcher: CoroutineDispatcher, block: suspend () -> T): T {
        val job = GlobalScope.async(dispatcher) { block() }
        waitFor { job.isCompleted }
        @Suppress("EXPERIMENTAL_API_USAGE")
        return job.getCompleted()
    }
}
