package start

import android.view.View
import android.widget.TextView
import app.databinding.ViewIds
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.user.UserProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vn.foody.delivery.R

/**
 * Settings and profile from the start: the side menu's settings page lists the sections and rows of
 * the React Native main bundle's settings config, each row under its header; its profile row opens
 * the driver's profile, which shows the driver's name and id from the backend, and its working area's
 * row but not the fleet type's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class SettingsTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun theSettingsPageListsTheConfiguredRowsAndOpensTheProfile() {
        val settings = SettingsSteps.openSettings(SettingsSteps.openMain())
        val expected = listOf(
            R.string.account_area, R.string.my_profile, R.string.my_account,
            R.string.settings_area, R.string.auto_accept_order, R.string.navigation_setting,
            R.string.notification_settings, R.string.system_settings, R.string.language,
            R.string.change_font_scale, R.string.update_location,
            R.string.support_area, R.string.feedback, R.string.about, R.string.terms, R.string.general_information
        ).map { settings.getString(it) }
        val texts = SettingsSteps.texts(settings)
        assertEquals(expected, texts.takeLast(expected.size))
        SettingsSteps.assertReadable(settings.window.decorView)

        SettingsSteps.tapRow(settings, R.string.my_profile)
        val profile = SettingsSteps.open(UserProfileActivity::class.java, settings)
        val driver = StartBackends.backend.drivers.of(StartBackends.PHONE)
        val name = profile.findViewById<TextView>(ViewIds.tv_name)
        StartBackends.idleUntil("the driver's profile") {
            StartBackends.answerGrayscale()
            name.text.toString() == driver.name
        }
        // The bar code row shows the driver's id, the one the driver logged in as.
        val id = LoginRepository.loginData.getUserIdText()
        assertEquals(profile.getString(R.string.driver_id, id), profile.findViewById<TextView>(ViewIds.tv_driver_id).text.toString())
        // The binding hides the fleet type's row and leaves the working area's row shown.
        assertFalse((profile.findViewById<View>(R.id.fleet_type_item_title).parent as View).isShown)
        assertTrue(profile.findViewById<View>(R.id.working_area_item).isShown)
    }
}
