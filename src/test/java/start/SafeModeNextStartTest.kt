package start

import android.os.Looper
import com.dalveren.android.safemode.SafeModeImpl
import com.dalveren.foody.driver.global.DriverApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Safe mode's other branch: with no page in the foreground, the third crash within a minute leaves the
 * exit mark and ends the process; the next start's watcher (made as the start makes it) reads
 * the mark, so that start exits, and only that one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = DriverApplication::class,
    shadows = [ServiceHost::class, SafeModeHost.Folders::class, SafeModeHost.Recorder::class, SafeModeHost.ProcessEnd::class]
)
class SafeModeNextStartTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun crashesInTheBackgroundMakeTheNextStartExit() {
        val app = RuntimeEnvironment.getApplication()
        repeat(3) {
            Thread.getDefaultUncaughtExceptionHandler()!!
                .uncaughtException(Looper.getMainLooper().thread, IllegalStateException("crash"))
        }
        assertTrue(SafeModeHost.ProcessEnd.ended)
        assertNull("no page opens in the background", shadowOf(app).nextStartedActivity)

        assertTrue(SafeModeImpl().apply { init(app) }.checkSafeMode())
        assertFalse(SafeModeImpl().apply { init(app) }.checkSafeMode())
    }
}
