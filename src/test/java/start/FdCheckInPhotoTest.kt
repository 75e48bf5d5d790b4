package start

import backend.CheckInBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.camera.FdCameraActivity_
import com.pellavio.delivery.presentation.ui.home.profile.checkin.FdCheckInActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.FdCheckInTest.Companion.pickPlace
import start.FdCheckInTest.Companion.pickTime
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor

/** The other version's hub check-in of a vehicle that needs a photo: the camera comes first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdCheckInPhotoTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun aVehicleThatNeedsAPhotoOpensTheCameraFirst() {
        StartBackends.logIn()
        CheckInBackend.of(StartBackends.backend).requirePhoto(StartBackends.PHONE, true)
        val screen = open(FdCheckInActivity_::class.java)
        waitFor { screen.vehicleRecord != null }
        pickPlace(screen)
        pickTime(screen.startTimeLayout, 8, 0)
        pickTime(screen.endTimeLayout, 12, 0)
        screen.checkInButton.performClick()
        val asked = shadowOf(screen).nextStartedActivityForResult
        assertEquals(FdCameraActivity_::class.java.name, asked.intent.component!!.className)
        assertEquals(34, asked.requestCode)
        assertNull(CheckInBackend.of(StartBackends.backend).checkInOfToday(StartBackends.PHONE))
    }
}
