package start

import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.login.ui.LoginActivity
import com.dalveren.tob.acc.ToBWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The log-in as the start command does it: logged out, the driver taps log in on the login
 * screen and signs in on the sign-in page; a wrong password is refused there, the right one ends
 * on the main page, which stays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class LoginTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun phoneAndPasswordThroughTheLoginScreenEndOnTheMainPage() {
        val phone = StartHost(false)
        val login = phone.launch()
        assertEquals(LoginActivity::class.java, login.javaClass)
        SettingsSteps.assertReadable(phone.readNotice(login).window.decorView)

        val page = phone.openSignIn(login)!!
        assertEquals(ToBWebActivity::class.java, page.javaClass)
        val refused = phone.signIn(page, StartBackends.PHONE, "wrong-pass")
        assertEquals(page, refused)
        assertFalse("the sign-in page finished", refused.isFinishing)

        val main = phone.signIn(page, StartBackends.PHONE, StartBackends.PASSWORD)
        assertEquals(MainActivity::class.java, main.javaClass)
        assertFalse("the main page finished", main.isFinishing)
    }
}
