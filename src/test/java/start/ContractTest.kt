package start

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ViewIds
import backend.ContractBackend
import com.dalveren.foody.driver.contract.FdContractListActivity
import com.dalveren.foody.driver.contract.sign.FdSignContractActivity
import com.dalveren.foody.driver.contract.update.FdUpdateContractActivity
import com.dalveren.foody.driver.contract.viewer.FdContractViewerActivity
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The driver's contracts once logged in through the app's own token login: the list page,
 * opened by the QA page's contracts button (the QA page reached from the debug page's link), shows
 * what the backend lists; a tapped row opens the viewer (its texts readable, its buttons worded),
 * whose buttons sign (on the sign page's pad), submit, reject, and open the update page, whose form
 * sends the driver's details, each moving the contract on the backend stand-in.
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
        SettingsSteps.assertReadable(viewer.window.decorView)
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

        // The third row's reject button, confirmed in its dialog, rejects the contract as it stands.
        val third = openViewer(list, rows, 2)
        waitFor { third.contract != null }
        assertEquals(View.VISIBLE, third.binding.rejectButton.visibility)
        third.binding.rejectButton.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.positive).performClick()
        waitFor { third.isFinishing }
        assertEquals(ContractBackend.REVIEWING_WITH_ISSUE, rejected.status)

        // The second row's report button opens the update page. The driver fills its form, picks
        // the province and then one of its districts (the metadata's: none before a province), and
        // confirms the update; the button stays off until the district is filled too. The backend
        // keeps the details and generates the contract again. The page's notice after it would be
        // the day's fourth confirm dialog, which the pop manager's default limit (three a day)
        // holds back, so the reject comes first and the test ends at the backend.
        val second = openViewer(list, rows, 1)
        waitFor { second.contract != null }
        assertEquals(View.VISIBLE, second.binding.reportButton.visibility)
        second.binding.reportButton.performClick()
        val updateLink = started(second, FdUpdateContractActivity::class.java)
        val update = Robolectric.buildActivity(FdUpdateContractActivity::class.java, updateLink.intent).setup().get()
        type(update, R.id.view_name, "Driver One")
        type(update, R.id.view_email, "driver@example.com")
        type(update, R.id.view_phone, StartBackends.PHONE)
        type(update, R.id.view_id_card_number, "012345678901")
        type(update, R.id.view_permanent_address, "1 Main Street")
        val area = StartBackends.backend.drivers.area(StartBackends.backend.drivers.defaultAreaId)
        assertFalse("no districts before a province", pick(update, R.id.view_permanent_district, area.districts[103L]!!))
        assertTrue(pick(update, R.id.view_permanent_province, area.name))
        val updateButton = update.findViewById<View>(R.id.btn_update)
        assertFalse("no district yet", updateButton.isEnabled)
        assertTrue(pick(update, R.id.view_permanent_district, area.districts[103L]!!))
        assertTrue("the form is complete", updateButton.isEnabled)
        val sheet = ShadowDialog.getLatestDialog()
        updateButton.performClick()
        confirmNextDialog(sheet)
        waitFor { updated.status == ContractBackend.GENERATING }
        val sent = updated.supplementInfo
        assertEquals("Driver One", sent["full_name"].asString)
        assertEquals("012345678901", sent["national_id_card_number"].asString)
        assertEquals(area.id.toLong(), sent["permanent_province_id"].asLong)
        assertEquals(103L, sent["permanent_district_id"].asLong)
    }

    /** Taps a row of the list and opens the viewer it starts. */
    private fun openViewer(list: Activity, rows: RecyclerView, row: Int): FdContractViewerActivity {
        skipStarted()
        rows.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val link = started(list, FdContractViewerActivity::class.java)
        return Robolectric.buildActivity(FdContractViewerActivity::class.java, link.intent).setup().get()
    }

    /** Types into a field of the update page's form. */
    private fun type(page: Activity, field: Int, text: String) {
        page.findViewById<View>(field).findViewById<EditText>(R.id.etContent).setText(text)
    }

    /**
     * Taps a picker field of the update page's form and, in the choice sheet it opens, the row
     * labelled [label]; false (the sheet closed) when it lists no such row.
     */
    private fun pick(page: Activity, field: Int, label: String): Boolean {
        val shown = ShadowDialog.getLatestDialog()
        page.findViewById<View>(field).findViewById<View>(R.id.layoutClick).performClick()
        waitFor { ShadowDialog.getLatestDialog().let { it !== shown && it?.isShowing == true } }
        val sheet = ShadowDialog.getLatestDialog()
        val choices = sheet.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { choices.childCount == choices.adapter!!.itemCount }
        val row = (0 until choices.childCount).map { choices.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_title).text.toString() == label }
        if (row == null) {
            sheet.dismiss()
            return false
        }
        row.performClick()
        waitFor { !sheet.isShowing }
        return true
    }

    /** Waits for a dialog to show after [shown] and taps its positive button. */
    private fun confirmNextDialog(shown: Dialog?) {
        waitFor { ShadowDialog.getLatestDialog().let { it !== shown && it?.isShowing == true } }
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.positive).performClick()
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
}
