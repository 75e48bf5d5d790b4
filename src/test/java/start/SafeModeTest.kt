package start

import com.dalveren.foody.driver.global.DriverApplication
import java.io.File
import com.dalveren.foody.driver.setting.SafeModeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job J26 from the start: the app's crash watcher counts the crashes that reach its crash handler;
 * the third within a minute, while the driver has the app open, opens the safe mode page
 * and ends the process; the crashes before it leave the app running.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = DriverApplication::class,
    shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class,
        SafeModeHost.CrashRecorder::class, SafeModeHost.ProcessEnd::class]
)
class SafeModeTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun theThirdCrashInAMinuteOpensSafeMode() {
        val main = SettingsSteps.openMain()
        StartBackends.idleUntil("settled") { true }
        while (org.robolectric.Shadows.shadowOf(main.application).nextStartedActivity != null) Unit
        // A crash as it reaches the watcher's handler, the last of the app's default handlers.
        fun crash() = app.crash2.CrashHandler.uncaughtException(Thread.currentThread(), IllegalStateException("crash"))

        // The crashes the app's record holds (the host's recorder writes a line for each).
        fun recorded() = SafeModeHost.CrashRecorder.recordPath?.let { File(it) }?.takeIf { it.exists() }?.readLines()?.size ?: 0
        repeat(3) {
            if (!SafeModeHost.ProcessEnd.ended) {
                assertTrue("the app ran on after the third crash", recorded() < 3)
                crash()
            }
        }
        assertTrue("the process ended", SafeModeHost.ProcessEnd.ended)
        assertTrue(recorded() >= 3)
        assertEquals(SafeModeActivity::class.java.name, StartBackends.nextStarted(main).component!!.className)
        assertTrue("the app's pages were closed", main.isFinishing)
    }
}
