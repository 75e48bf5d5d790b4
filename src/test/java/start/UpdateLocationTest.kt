package start

import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.location.update.FdUpdateLocationActivity
import com.google.gson.JsonObject
import java.util.Locale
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import vn.foody.delivery.R

/** The places the phone's geocoder knows, by their coordinates. */
private val places = mapOf(
    (21.0285 to 105.8542) to "12 Trang Tien, Hoan Kiem, Ha Noi",
    (10.7769 to 106.7009) to "45 Le Loi, Ben Nghe, Quan 1, Ho Chi Minh",
)

/**
 * The update location from the start: the settings row opens the page, which gets its map from
 * the map stand-in (MapHost) and follows the phone's fixes. Done before any fix says the location
 * is still being detected and the page stays; after two fixes the page shows the last one's
 * address, and done reports that fix to the backend's track and closes the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = DriverApplication::class,
    shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class, MapHost::class, UpdateLocationTest.PhoneGeocoder::class],
)
class UpdateLocationTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun doneReportsTheLastFixWhoseAddressThePageShows() {
        // The phone's location is on, with its GPS.
        val locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val settings = SettingsSteps.openSettings(SettingsSteps.openMain())
        SettingsSteps.tapRow(settings, R.string.update_location)
        val page = SettingsSteps.open(FdUpdateLocationActivity::class.java, settings)
        val done = page.findViewById<View>(R.id.tv_app_bar_done)
        done.performClick()
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_text)
        assertEquals(page.getString(R.string.detecting_location), toast.text.toString())
        assertFalse(page.isFinishing)

        val address = page.findViewById<TextView>(R.id.tv_address)
        // The GPS gives fixes at one place, then at another; the page polls them every 10 s.
        places.forEach { (place, line) ->
            val fix = Location(LocationManager.GPS_PROVIDER).apply {
                latitude = place.first
                longitude = place.second
                accuracy = 5f
            }
            OrderSteps.framesUntil("the address of $place") {
                fix.time = System.currentTimeMillis()
                fix.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                shadowOf(locationManager).simulateLocation(fix)
                address.text.toString() == line
            }
        }
        SettingsSteps.assertReadable(page.window.decorView)

        done.performClick()
        assertTrue(page.isFinishing)
        // Done reports the last fix (the grayscale question answered as the JS does).
        val track: List<JsonObject> = StartBackends.backend.drivers.of(StartBackends.PHONE).track
        StartBackends.idleUntil("the fix at the backend") {
            StartBackends.answerGrayscale()
            track.isNotEmpty()
        }
        val (latitude, longitude) = places.keys.last()
        assertEquals(latitude, track.last().get("latitude").asDouble, 1e-4)
        assertEquals(longitude, track.last().get("longitude").asDouble, 1e-4)
    }

    /** The phone's geocoder: the address of each of [places], none elsewhere. */
    @Implements(Geocoder::class)
    class PhoneGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOfNotNull(places[latitude to longitude]?.let { Address(Locale.getDefault()).apply { setAddressLine(0, it) } })
    }
}
