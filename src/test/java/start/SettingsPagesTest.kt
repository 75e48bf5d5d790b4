package start

import com.dalveren.foody.driver.about.AboutActivity
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.setting.FontSettingActivity
import com.dalveren.foody.driver.setting.LanguageActivity
import com.dalveren.foody.driver.setting.NavigationSettingsActivity
import com.dalveren.foody.driver.setting.SystemSettingsActivity
import com.dalveren.foody.driver.setting.notification.NotificationSettingsActivity
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vn.foody.delivery.R

/**
 * Job J19's pages from the start: each row of the side menu's settings page opens its page
 * through the router (navigation app, notifications and sound, system, language, font size, about).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class SettingsPagesTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun eachSettingsRowOpensItsPage() {
        val settings = SettingsSteps.openSettings(SettingsSteps.openMain())
        listOf(
            R.string.navigation_setting to NavigationSettingsActivity::class.java,
            R.string.notification_settings to NotificationSettingsActivity::class.java,
            R.string.system_settings to SystemSettingsActivity::class.java,
            R.string.language to LanguageActivity::class.java,
            R.string.change_font_scale to FontSettingActivity::class.java,
            R.string.about to AboutActivity::class.java,
        ).forEach { (row, page) ->
            SettingsSteps.tapRow(settings, row)
            SettingsSteps.open(page, settings)
        }
    }
}
