package start

import android.app.Activity
import android.app.Dialog
import android.location.LocationManager
import android.widget.TextView
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.splash.SplashActivity
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.SettingsSteps.allViews
import vn.foody.delivery.R

/**
 * The GPS check from the app's start: the driver logged in on an earlier run, whose profile
 * fetch stored the driver's city (StoredLoginHost), so the idle start task GPSDetectorInitTask
 * turns the detector on; with the GPS off, the first screen that shows asks for it (a pop that
 * can't be cancelled), and once the driver turns the GPS on (from the quick settings, the screen
 * staying), the providers-changed broadcast makes the detector check again and take the pop away.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class, StoredLoginHost::class])
class GpsCheckTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun aLoggedInStartWithGpsOffAsksForGpsUntilItIsOn() {
        val app = RuntimeEnvironment.getApplication()
        // The earlier run's driver read the location notice.
        GlobalConfig.isShowReminder = false
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        StartBackends.idleUntil("the GPS prompt") { gpsPrompt(splash) != null }
        val prompt = gpsPrompt(splash)!!

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The broadcast comes as a plain main-looper message, held back by the shown prompt's
        // pending layout until its frame comes, as on a phone: the clock moves.
        OrderSteps.framesUntil("the GPS prompt dismissed") { !prompt.isShowing }
        assertNull(gpsPrompt(splash))
    }

    private fun gpsPrompt(screen: Activity): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { shown ->
        shown.isShowing && shown.window!!.decorView.allViews().filterIsInstance<TextView>()
            .any { it.text.toString() == screen.getString(R.string.gps_dialog_title) }
    }
}
