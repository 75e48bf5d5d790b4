package start

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.OrderReportsBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.camera.FdCameraActivity_
import com.pellavio.delivery.presentation.ui.orderdetails.delivery.image.FdReportMerchantCloseActivity_
import com.pellavio.delivery.presentation.ui.orderdetails.delivery.image.FdReportWrongPriceActivity_
import com.pellavio.delivery.presentation.ui.orderdetails.delivery.image.FdUploadBillsActivity_
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.FdScreenSteps.intentFor
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor
import vn.foody.delivery.R

/**
 * The other version's photo reports of an order, once logged in: a report goes only with a photo
 * from the app's camera screen and closes with OK; the bills can instead be reported as none
 * given; the closed-restaurant report offers to call the customer it names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdOrderPhotoReportsTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private fun <T : Activity> report(screen: Class<T>, vararg extras: Pair<String, String>): T {
        val intent = intentFor(screen).putExtra("orderCode", "ORD-9").putExtra("orderType", 0)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return open(screen, intent)
    }

    private fun confirmLatestDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aReportGoesWithItsPhotoOrAsNoBill() {
        StartBackends.logIn()
        val reports = OrderReportsBackend.of(StartBackends.backend)

        val wrongPrice = report(FdReportWrongPriceActivity_::class.java)
        assertFalse("no report without a photo", wrongPrice.sendButton.isEnabled)
        wrongPrice.findViewById<View>(R.id.layout_capture).performClick()
        val camera = shadowOf(wrongPrice).peekNextStartedActivityForResult()
        assertEquals(FdCameraActivity_::class.java.name, camera.intent.component!!.className)
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "price.jpg").apply { writeBytes(ByteArray(12) { 1 }) }
        shadowOf(wrongPrice).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("intent_key_picture_path", photo.path))
        assertEquals(1, wrongPrice.imagesLayout.childCount)
        wrongPrice.sendButton.performClick()
        waitFor { wrongPrice.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(wrongPrice).resultCode)

        val bills = report(FdUploadBillsActivity_::class.java, "title" to "Bills of ORD-9")
        assertEquals("Bills of ORD-9", bills.titleView.text.toString())
        bills.findViewById<View>(R.id.btn_no_bill).performClick()
        confirmLatestDialog()
        waitFor { bills.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(bills).resultCode)

        val sent = reports.photoReports(StartBackends.PHONE)
        assertEquals(listOf("report_wrong_price", "bills"), sent.map { it.kind })
        assertEquals(listOf(12), sent[0].photoSizes)
        assertTrue(sent[1].noBill && sent[1].photoSizes.isEmpty())

        val closed = report(FdReportMerchantCloseActivity_::class.java, "customerName" to "Lan", "customerPhoneNumber" to "0911222333")
        assertEquals("Lan", closed.callCustomerView.text.toString())
        closed.callIconView.performClick()
        val call = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("0911222333", call.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
