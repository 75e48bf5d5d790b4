package start

import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The launch of a driver who has logged in: the sign-in page's nonce goes through the
 * app's own token login over the long connection; the launcher's splash then goes on to the main
 * page, which stays (its React Native home starts) and opens no login screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class LaunchLoggedInTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun loggedInTheLaunchEndsOnTheMainPage() {
        val app = RuntimeEnvironment.getApplication()
        // A driver who works has let the app use the location (the app logs out without it).
        StartBackends.logIn()
        assertTrue("logged in", LoginServiceHelper.isLoggedIn())

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val main = StartBackends.nextStarted(splash)
        assertEquals(MainActivity::class.java.name, main.component!!.className)

        val home = Robolectric.buildActivity(MainActivity::class.java, main).create()
        assertFalse("the main page finished", home.get().isFinishing)
        home.start().postCreate(null).resume().visible()
        StartBackends.idleUntil("settled") { true }
        assertFalse("the main page finished", home.get().isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
