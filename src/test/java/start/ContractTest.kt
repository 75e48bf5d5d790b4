package start

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import api.PersonalInfo
import app.concurrent.HandlerDispatchers
import app.databinding.ViewIds
import backend.ContractBackend
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.foody.driver.contract.FdContractListActivity
import com.dalveren.foody.driver.contract.sign.FdSignContractActivity
import com.dalveren.foody.driver.contract.update.FdUpdateContractActivity
import com.dalveren.foody.driver.contract.update.FdUpdateContractPresenter
import com.dalveren.foody.driver.contract.viewer.FdContractViewerActivity
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import java.time.Duration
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
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowDialog
import vn.foody.delivery.R

/**
 * The driver's contracts (J16) once logged in through the app's own token login: the list page,
 * opened by the QA page's contracts button (the QA page reached from the debug page's link), shows
 * what the backend lists; a tapped row opens the viewer, whose buttons sign (on the sign page's
 * pad), submit, reject, and open the update page, each moving the contract on the backend stand-in.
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
    fun listedContractIsSignedAndSubmittedAnotherUpdatedAnotherRejected() {
        StartBackends.logIn()
        assertTrue("logged in", LoginServiceHelper.isLoggedIn())
        val contracts = StartBackends.backend.contracts
        val (signed, updated, rejected) = List(3) { contracts.publish(StartBackends.PHONE, 0) }

        // The list as the QA page's contracts button opens it, through the router.
        val qaPage = openQaPage()
        qaPage.findViewById<View>(R.id.vn_contracts_test).performClick()
        val listLink = nextStartedWithFrames()
        assertEquals(FdContractListActivity::class.java.name, listLink.component!!.className)
        val list = Robolectric.buildActivity(FdContractListActivity::class.java, listLink).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rows.adapter?.itemCount == 3 && rows.childCount == 3 }

        // The first row's viewer: its confirm button opens the sign page; a stroke on the pad and
        // the page's confirm sign it, and the viewer, given the page's result, reloads and submits.
        val viewer = openViewer(list, rows, 0)
        waitFor { viewer.contract != null }
        assertEquals(View.VISIBLE, viewer.binding.confirmButton.visibility)
        viewer.binding.confirmButton.performClick()
        val signLink = started(viewer, FdSignContractActivity::class.java)
        val signPage = Robolectric.buildActivity(FdSignContractActivity::class.java, signLink.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        stroke(signPage.findViewById(R.id.signPad))
        assertTrue("the stroke enables confirm", signPage.findViewById<View>(R.id.tv_confirm).isEnabled)
        signPage.findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { signPage.isFinishing }
        assertEquals(ContractBackend.READY_TO_SUBMIT, signed.status)
        shadowOf(viewer).receiveResult(signLink.intent, shadowOf(signPage).resultCode, shadowOf(signPage).resultIntent)
        waitFor { viewer.contract?.contractStatus == ContractBackend.READY_TO_SUBMIT }
        assertEquals(View.VISIBLE, viewer.binding.submitButton.visibility)
        viewer.binding.submitButton.performClick()
        waitFor { signed.status == ContractBackend.REVIEWING }

        // The second row's report button opens the update page with the contract's details. The
        // form's district picker lists the metadata's districts, which the backend stand-in keeps
        // none of, so the page's update button stays off: its presenter sends the details.
        val second = openViewer(list, rows, 1)
        waitFor { second.contract != null }
        assertEquals(View.VISIBLE, second.binding.reportButton.visibility)
        second.binding.reportButton.performClick()
        val updateLink = started(second, FdUpdateContractActivity::class.java)
        val update = Robolectric.buildActivity(FdUpdateContractActivity::class.java, updateLink.intent).setup().get()
        val info = Gsons.gson.fromJson(updateLink.intent.getStringExtra("KEY_CONTRACT_INFO"), PersonalInfo::class.java)
            .apply { fullName = "Driver" }
        onMain { FdUpdateContractPresenter(update).updateContract(updated.id, updateLink.intent.getIntExtra("KEY_VERSION", 0), info) }
        assertEquals(ContractBackend.GENERATING, updated.status)

        // The third row's reject button, confirmed in its dialog, rejects the contract as it stands.
        val third = openViewer(list, rows, 2)
        waitFor { third.contract != null }
        assertEquals(View.VISIBLE, third.binding.rejectButton.visibility)
        third.binding.rejectButton.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.positive).performClick()
        waitFor { third.isFinishing }
        assertEquals(ContractBackend.REVIEWING_WITH_ISSUE, rejected.status)
    }

    /** Taps a row of the list and opens the viewer it starts. */
    private fun openViewer(list: Activity, rows: RecyclerView, row: Int): FdContractViewerActivity {
        skipStarted()
        rows.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val link = started(list, FdContractViewerActivity::class.java)
        return Robolectric.buildActivity(FdContractViewerActivity::class.java, link.intent).setup().get()
    }

    private fun started(from: Activity, page: Class<out Activity>): IntentForResult =
        generateSequence { shadowOf(from).nextStartedActivityForResult }
            .first { it.intent.component?.className == page.name }

    /** One stroke across the pad, as a finger draws it. */
    private fun stroke(pad: View) {
        val time = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        for (step in 1..10) {
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 10f + step * 20, 10f + step * 5, 0))
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 210f, 60f, 0))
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
    private fun <T> onMain(block: suspend () -> T): T {
        val job = GlobalScope.async(HandlerDispatchers.getMainDispatcher()) { block() }
        waitFor { job.isCompleted }
        @Suppress("EXPERIMENTAL_API_USAGE")
        return job.getCompleted()
    }
}
