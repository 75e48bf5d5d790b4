package start

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.view.View
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.home.profile.updatelocation.FdUpdateLocationActivity_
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
import start.FdScreenSteps.open
import vn.foody.delivery.R

/**
 * The other version's location picker: it follows the device's fixes, and done hands the last one
 * with its address back to its caller (none before the first fix).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdUpdateLocationTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun doneHandsBackTheLastFix() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val screen = open(FdUpdateLocationActivity_::class.java)

        screen.findViewById<View>(R.id.tv_app_bar_done).performClick()
        assertFalse(screen.isFinishing)

        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 10.7769
            longitude = 106.7009
            time = System.currentTimeMillis()
            accuracy = 5f
        }
        // The device hands its fix to the screen, a location listener.
        screen.onLocationChanged(fix)

        screen.findViewById<View>(R.id.tv_app_bar_done).performClick()
        assertTrue(screen.isFinishing)
        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(10.7769, result.getDoubleExtra("intent_key_lat", 0.0), 0.0)
        assertEquals(106.7009, result.getDoubleExtra("intent_key_lng", 0.0), 0.0)
        assertEquals(screen.addressView.text.toString(), result.getStringExtra("intent_key_address"))
    }
}
