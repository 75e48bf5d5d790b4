package start

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import backend.CheckInBackend
import java.time.LocalDate
import java.time.ZoneId
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.home.profile.checkin.FdCheckInActivity_
import com.pellavio.delivery.presentation.ui.home.profile.updatelocation.FdUpdateLocationActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor
import vn.foody.delivery.R

/**
 * The other version's hub check-in once logged in: the shift's times from the pickers, the place
 * from the location screen, sent with the driver's hub shift; none without the place or the times.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdCheckInTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()

        fun pickTime(field: View, hour: Int, minute: Int) {
            field.performClick()
            val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
            picker.updateTime(hour, minute)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        fun pickPlace(screen: FdCheckInActivity_) {
            screen.locationAddressText.performClick()
            val asked = shadowOf(screen).nextStartedActivityForResult
            assertEquals(FdUpdateLocationActivity_::class.java.name, asked.intent.component!!.className)
            shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, Intent()
                .putExtra("intent_key_lat", 10.7769).putExtra("intent_key_lng", 106.7009)
                .putExtra("intent_key_address", "12 Ly Tu Trong, District 1"))
        }
    }

    @Test
    fun theShiftTimesAndPickedPlaceAreSentWithTheDriversShift() {
        StartBackends.logIn()
        val checkIns = CheckInBackend.of(StartBackends.backend)
        checkIns.assignShift(StartBackends.PHONE, 11, 12)
        val screen = open(FdCheckInActivity_::class.java)
        waitFor { screen.vehicleRecord != null }
        assertEquals(screen.getString(R.string.fd_label_check_in_out_shift), screen.inOrOutShiftText.text.toString())
        assertEquals("Area 1", screen.cityPickerText.text.toString())

        // No place yet: only a message.
        screen.checkInButton.performClick()
        assertNull(checkIns.checkInOfToday(StartBackends.PHONE))
        pickPlace(screen)
        assertEquals("12 Ly Tu Trong, District 1", screen.locationAddressText.text.toString())

        // No times yet: only the dialog that asks for them.
        screen.checkInButton.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog)
        assertNull(checkIns.checkInOfToday(StartBackends.PHONE))

        pickTime(screen.startTimeLayout, 8, 5)
        pickTime(screen.endTimeLayout, 17, 30)
        screen.checkInButton.performClick()
        waitFor { screen.checkInState == 3 }
        val sent = checkIns.checkInOfToday(StartBackends.PHONE)!!
        assertEquals("17:30", sent.get("end_time").asString)
        assertEquals(LocalDate.now().atTime(8, 5).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), sent.get("check_in_time").asLong)
        assertEquals(11L, sent.get("start_shift_id").asLong)
        assertEquals(12L, sent.get("end_shift_id").asLong)
        assertEquals(10.7769, sent.get("lat").asDouble, 0.0)
        assertEquals("1", sent.get("city_id").asString)
        assertEquals(screen.getString(R.string.fd_label_check_in_in_shift), screen.inOrOutShiftText.text.toString())

        screen.checkInButton.performClick()
        assertTrue(screen.isFinishing)
    }
}
