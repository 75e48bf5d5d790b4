package start

import android.widget.TextView
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The announcements from the start: once the main page shows a logged-in driver, it fetches
 * the published announcements and shows the first unread one (the highest priority) in a dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class AnnouncementTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun theMainPageShowsTheTopAnnouncement() {
        val app = RuntimeEnvironment.getApplication()
        StartBackends.backend.popups.publish("Rain tonight", "Ride carefully", 1, "")
        StartBackends.backend.popups.publish("New bonus", "Double pay at lunch", 5, "")
        StartBackends.logIn()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        Robolectric.buildActivity(MainActivity::class.java, StartBackends.nextStarted(splash)).setup().visible()

        StartBackends.idleUntil("the announcement dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val texts = ShadowDialog.getLatestDialog().window!!.decorView.let { texts(it) }
        assertTrue(texts.toString(), "New bonus" in texts && "Double pay at lunch" in texts)
    }

    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
