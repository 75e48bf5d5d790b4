package start

import android.view.View
import com.dalveren.foody.driver.global.DriverApplication
import com.jakewharton.processphoenix.ProcessPhoenix
import com.pellavio.delivery.presentation.ui.safemode.SafeModeActivity
import java.io.File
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
import org.robolectric.shadows.ShadowToast
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor
import vn.foody.delivery.R

/**
 * The other version's safe mode screen: clearing the data empties the app's databases, settings,
 * cache and files (their folders stay, other folders are left), says so, and starts the app again
 * in a new process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdSafeModeTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private fun file(dir: File, name: String) = File(dir, name).apply { parentFile!!.mkdirs(); writeText("x") }

    @Test
    fun clearingTheDataEmptiesTheAppsFoldersAndRelaunchesIt() {
        val app = RuntimeEnvironment.getApplication()
        val dataDir = app.cacheDir.parentFile!!
        val database = file(dataDir, "databases/old_orders.db")
        val settings = file(dataDir, "shared_prefs/old_settings.xml")
        val cached = file(app.cacheDir, "images/a.jpg")
        val saved = file(app.filesDir, "b.txt")
        val other = file(dataDir, "no_backup/c.txt")
        while (shadowOf(app).nextStartedActivity != null) Unit

        val screen = open(SafeModeActivity::class.java)
        screen.findViewById<View>(R.id.btn_clear_data).performClick()
        waitFor { screen.isFinishing }
        assertFalse(database.exists() || settings.exists() || cached.parentFile!!.exists() || saved.exists())
        assertTrue(database.parentFile!!.isDirectory && app.filesDir.isDirectory && other.exists())
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.fd_clear_cache_data), ShadowToast.getTextOfLatestToast())
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == ProcessPhoenix::class.java.name })
    }
}
