package start

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import backend.DriverAccountBackend
import backend.RestaurantBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.camera.FdCameraActivity_
import com.pellavio.delivery.presentation.ui.reportopenrestaurant.FdReportOpenRestaurantActivity_
import com.pellavio.delivery.presentation.ui.reportopenrestaurant.FdRestaurantPickerActivity_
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
 * The other version's report that a restaurant opens, once logged in: the restaurant is picked
 * from the server's, searched by a keyword; the report is sent only with a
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
        val restaurants = RestaurantBackend.of(StartBackends.backend)
        restaurants.add("Rice Corner", "9 Market Street", "07:00", "21:00")
        val noodles = restaurants.add("Noodle House", "1 River Road", "08:00", "22:00")
        val picker = open(FdRestaurantPickerActivity_::class.java)
        waitFor { picker.restaurantAdapter.items.size == 2 }
        picker.searchBox.findViewById<EditText>(R.id.etSearch).setText("noodle")
        waitFor { picker.restaurantAdapter.items.size == 1 }
        layOut(picker.resultList)
        picker.resultList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val pick = shadowOf(picker).nextStartedActivityForResult
        assertEquals(25, pick.requestCode)
        val screen = open(FdReportOpenRestaurantActivity_::class.java, pick.intent)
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
        assertEquals(noodles, report.restaurantId)
        assertEquals(LocalDate.now().toString(), report.openDate)
        assertEquals("22:00", report.closeTime)
        assertEquals(listOf(20), report.photoSizes)
        assertTrue(screen.submitView.isEnabled)
        shadowOf(picker).receiveResult(pick.intent, shadowOf(screen).resultCode, null)
        assertTrue("the picker closes with the sent report", picker.isFinishing)
    }
}
