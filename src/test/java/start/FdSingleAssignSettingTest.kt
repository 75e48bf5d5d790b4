package start

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.DriverAccountBackend
import backend.ProfileInfoBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.home.profile.settings.singleassign.FdAutoAcceptSettingActivity_
import com.pellavio.delivery.presentation.ui.home.profile.settings.singleassign.FdSingleAssignSettingActivity_
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.FdScreenSteps.nextStarted
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor
import vn.foody.delivery.R

/**
 * The other version's single-assignment setting once logged in: the switch turns it on through the
 * server, and an auto-accept value picked for a row is saved alone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdSingleAssignSettingTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun theSwitchAndAPickedIntervalAreSaved() {
        StartBackends.logIn()
        val accounts = DriverAccountBackend.of(StartBackends.backend)
        accounts.register(StartBackends.PHONE, "Food").active = true
        accounts.register(StartBackends.PHONE, "Ship")
        val settings = ProfileInfoBackend.of(StartBackends.backend).settings(StartBackends.PHONE)

        val screen = open(FdSingleAssignSettingActivity_::class.java)
        waitFor { screen.servicesLayout.childCount == 1 }
        assertEquals("Food", (screen.servicesLayout.getChildAt(0) as TextView).text.toString())
        assertEquals(View.GONE, screen.tipsLayout.visibility)

        screen.findViewById<View>(R.id.layout_switch_single_assign).performClick()
        waitFor { settings["single_assign"] == 1 && screen.switchSingleAssign.isChecked && !screen.isUpdating }
        assertEquals(View.VISIBLE, screen.tipsLayout.visibility)

        screen.tipsLayout.findViewWithTag<View>(2).performClick()
        val picker = nextStarted(screen)
        assertEquals(FdAutoAcceptSettingActivity_::class.java.name, picker.component!!.className)
        assertEquals(2, picker.getIntExtra("actionType", 0))
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("intent_key_selected_value", "10"))
        waitFor { settings["auto_accept_interval"] == 10 }
        assertEquals(1, settings["single_assign"])
    }
}
