package start

import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.login.ui.LoginActivity
import com.dalveren.foody.driver.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The launch: the manifest's launcher starts the splash, which checks the metadata with
 * the backend stand-in and goes on to the main page; logged out, the main page opens the login
 * screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class LaunchTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun loggedOutTheLaunchEndsOnTheLoginScreen() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val main = StartBackends.nextStarted(splash)
        assertEquals(MainActivity::class.java.name, main.component!!.className)

        // As a phone does, a page that finishes in onCreate is neither started nor resumed.
        val home = Robolectric.buildActivity(MainActivity::class.java, main).create().get()
        assertEquals(LoginActivity::class.java.name, StartBackends.nextStarted(home).component!!.className)
    }
}
