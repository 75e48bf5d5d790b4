package start

import android.widget.Button
import com.dalveren.foody.driver.MainActivity
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.login.ui.LoginActivity
import com.dalveren.tob.acc.ToBWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.SettingsSteps.allViews
import vn.foody.delivery.R

/**
 * The log-out from a page: the settings page's account row opens the account SDK's account
 * page, whose log-out reaches the settings page's listener; the app revokes its session at the
 * core server, and the main page it goes back to opens the login screen. The revoked session
 * logs in no more.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class LogoutTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun theAccountPageLogsOutToTheLoginScreen() {
        val settings = SettingsSteps.openSettings(SettingsSteps.openMain())
        val session = LoginRepository.loginData.token!!

        SettingsSteps.tapRow(settings, R.string.my_account)
        val account = SettingsSteps.open(ToBWebActivity::class.java, settings)
        account.window.decorView.allViews().filterIsInstance<Button>()
            .single { it.text.toString() == account.getString(R.string.tob_log_out) }.performClick()

        val main = SettingsSteps.open(MainActivity::class.java, account)
        assertFalse(LoginServiceHelper.isLoggedIn())
        SettingsSteps.open(LoginActivity::class.java, main)
        assertNull(StartBackends.backend.tokenLogin(null, session))
    }
}
