package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.global.DriverApplication
import app.permissions.LocationPermissions
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.security.SecuritySDK
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.splash.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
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
import org.robolectric.shadows.ShadowChoreographer

/**
 * Job J1, the launch of a driver who has logged in: the sign-in page's nonce goes through the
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
        shadowOf(app).grantPermissions(*LocationPermissions.getAllPermissions().toTypedArray())
        // As the login page does: the driver agrees to the location notice (the security SDK
        // starts), the long connection and client stats, then the sign-in page's nonce goes
        // through the token login.
        GlobalConfig.isShowReminder = false
        val login = GlobalScope.async(Dispatchers.IO) {
            SecuritySDK.init()
            LoginRepository.runTcpConnect()
            LoginServiceHelper.execTokenLoginWithNonce(StartBackends.signIn(StartBackends.PHONE, StartBackends.PASSWORD))
        }
        idleUntil("token login") { login.isCompleted }
        assertTrue("logged in", LoginServiceHelper.isLoggedIn())

        // React Native's UI queue asks for a frame in every frame, as on a phone; this host's
        // choreographer would run such frames without end inside each idle, so they wait for the clock.
        ShadowChoreographer.setPaused(true)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val main = nextStarted(splash)
        assertEquals(MainActivity::class.java.name, main.component!!.className)

        val home = Robolectric.buildActivity(MainActivity::class.java, main).create()
        assertFalse("the main page finished", home.get().isFinishing)
        home.start().postCreate(null).resume().visible()
        idleUntil("settled") { true }
        assertFalse("the main page finished", home.get().isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("no $what in time", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the app's work run (main looper and its threads) until the activity starts another. */
    private fun nextStarted(activity: Activity): Intent {
        var next: Intent? = null
        idleUntil("activity started by ${activity.javaClass.simpleName}") {
            next = shadowOf(activity.application).nextStartedActivity
            next != null
        }
        return next!!
    }
}
