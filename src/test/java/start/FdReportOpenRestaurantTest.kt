package start

import android.app.Activity
import android.content.Intent
import android.view.View
import backend.DriverAccountBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.camera.FdCameraActivity_
import com.pellavio.delivery.presentation.ui.reportopenrestaurant.FdReportOpenRestaurantActivity_
import java.io.File
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.FdScreenSteps.intentFor
import start.FdScreenSteps.layOut
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor
import vn.foody.delivery.R

/**
 * The other version's report that a restaurant opens, once logged in: it is sent only with a
 * photo from the app's camera screen, reaches the backend with its days, hours and photos, and the
 * screen closes; a tapped photo is taken out of the report.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdReportOpenRestaurantTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private fun takePhoto(screen: FdReportOpenRestaurantActivity_, name: String, bytes: Int): File {
        screen.findViewById<View>(R.id.tv_take_photo).performClick()
        val camera = shadowOf(screen).peekNextStartedActivityForResult()
        assertEquals(FdCameraActivity_::class.java.name, camera.intent.component!!.className)
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(ByteArray(bytes) { 1 }) }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("intent_key_picture_path", photo.path))
        return photo
    }

    @Test
    fun theReportGoesWithItsPhotosAndTheScreenCloses() {
        StartBackends.logIn()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        val restaurant = """{"id":7,"name":"Noodle House","address":"1 River Road","openTime":"08:00","closeTime":"22:00"}"""
        val screen = open(FdReportOpenRestaurantActivity_::class.java,
            intentFor(FdReportOpenRestaurantActivity_::class.java).putExtra("restaurantJson", restaurant))
        assertEquals("Noodle House", screen.nameView.text.toString())
        assertEquals("08:00", screen.openTimeView.text.toString())

        screen.submitView.performClick()
        assertTrue("no report without a photo", screen.submitView.isEnabled && screen.loading == null)

        takePhoto(screen, "first.jpg", 10)
        val kept = takePhoto(screen, "second.jpg", 20)
        layOut(screen.recyclerView)
        assertEquals(2, screen.photoAdapter.itemCount)
        screen.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf(kept.path), screen.photoPaths)

        screen.submitView.performClick()
        waitFor { screen.isFinishing }
        val report = accounts.openingReports(StartBackends.PHONE).single()
        assertEquals(7L, report.restaurantId)
        assertEquals(LocalDate.now().toString(), report.openDate)
        assertEquals("22:00", report.closeTime)
        assertEquals(listOf(20), report.photoSizes)
        assertTrue(screen.submitView.isEnabled)
    }
}
