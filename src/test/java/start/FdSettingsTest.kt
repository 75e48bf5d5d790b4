package start

import android.content.Intent
import android.view.View
import backend.DriverAccountBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.home.profile.settings.FdSettingsActivity_
import com.pellavio.delivery.presentation.ui.home.profile.settings.fontsize.FdFontSizeSettingActivity_
import com.pellavio.delivery.presentation.ui.home.profile.settings.password.FdChangePasswordActivity_
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor
import vn.foody.delivery.R

/**
 * The other version's settings once logged in: the rows open their screens, the password row the
 * change of the password the driver logged in with, the version row the store once the backend
 * offers a newer app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdSettingsTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun theRowsOpenTheirScreensAsTheBackendAnswers() {
        StartBackends.logIn()
        DriverAccountBackend.of(StartBackends.backend).latestVersionCode = 645

        val screen = open(FdSettingsActivity_::class.java)
        assertEquals(screen.getString(R.string.fd_label_font_size_normal), screen.fontSizeRow.subTitleView.text.toString())
        screen.fontSizeRow.performClick()
        generateSequence { shadowOf(screen).nextStartedActivity }
            .first { it.component?.className == FdFontSizeSettingActivity_::class.java.name }

        screen.findViewById<View>(R.id.view_row_change_password).performClick()
        waitFor { screen.loadingDialog?.isShowing == false }
        generateSequence { shadowOf(screen).nextStartedActivity }
            .first { it.component?.className == FdChangePasswordActivity_::class.java.name }

        waitFor { screen.hasUpdate }
        screen.checkVersionRow.performClick()
        val store = generateSequence { shadowOf(screen).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("market://details?id=vn.foody.delivery", store.dataString)
    }
}
