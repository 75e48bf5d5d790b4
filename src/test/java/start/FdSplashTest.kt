package start

import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.splash.FdSplashActivity_
import com.pellavio.delivery.presentation.ui.user.login.FdLoginActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import start.FdScreenSteps.nextStarted
import start.FdScreenSteps.open

/** The other version's startup screen: drawing over other apps allowed and logged out, it opens the login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdSplashTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun loggedOutItOpensTheLogin() {
        ShadowSettings.setCanDrawOverlays(true)
        val screen = open(FdSplashActivity_::class.java)
        assertEquals(FdLoginActivity_::class.java.name, nextStarted(screen).component!!.className)
        assertTrue(screen.isFinishing)
    }
}
