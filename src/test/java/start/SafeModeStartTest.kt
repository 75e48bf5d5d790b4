package start

import android.os.Looper
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.setting.SafeModeActivity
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
 * Safe mode from the start: the start sets up the safe mode watcher, which joins the app's crash
 * handler; the third crash within a minute, with the app in the foreground, opens the safe mode
 * page and ends the process, and the page is what the phone then shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = DriverApplication::class,
    shadows = [ServiceHost::class, SafeModeHost.Folders::class, SafeModeHost.Recorder::class, SafeModeHost.ProcessEnd::class]
)
class SafeModeStartTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun theThirdCrashInAMinuteOpensTheSafeModePage() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        StartBackends.nextStarted(splash)
        while (shadowOf(app).nextStartedActivity != null) Unit
        // An uncaught exception on the main thread goes to the handler the app installed.
        val crash = {
            Thread.getDefaultUncaughtExceptionHandler()!!
                .uncaughtException(Looper.getMainLooper().thread, IllegalStateException("crash"))
        }

        crash()
        crash()
        assertFalse(SafeModeHost.ProcessEnd.ended)
        assertNull(shadowOf(app).nextStartedActivity)

        crash()
        assertTrue(SafeModeHost.ProcessEnd.ended)
        val safeMode = shadowOf(app).nextStartedActivity
        assertEquals(SafeModeActivity::class.java.name, safeMode.component!!.className)
        val page = Robolectric.buildActivity(SafeModeActivity::class.java, safeMode).setup().get()
        assertFalse(page.isFinishing)
    }
}
