package start

import android.widget.EditText
import android.widget.TableRow
import android.widget.TextView
import backend.ProfileInfoBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.home.profile.contactinfo.FdContactInfoActivity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor

/** The other version's contact information once logged in: the driver's rows load, and a change is saved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdContactInfoTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun theRowsLoadAndAChangedEmailIsSaved() {
        StartBackends.logIn()
        val contact = ProfileInfoBackend.of(StartBackends.backend).contact(StartBackends.PHONE)

        val screen = open(FdContactInfoActivity_::class.java)
        waitFor { screen.contactTable.childCount == 5 }
        val phoneRow = screen.contactTable.getChildAt(0) as TableRow
        assertEquals(StartBackends.PHONE, (phoneRow.getChildAt(1) as TextView).text.toString())
        assertFalse(phoneRow.getChildAt(1) is EditText)

        screen.contactTable.findViewWithTag<EditText>("email").setText("driver@example.com")
        screen.saveButton.performClick()
        waitFor { contact["email"] == "driver@example.com" }
        assertEquals("", contact["address"])
        waitFor { screen.loadedValues["email"] == "driver@example.com" }
    }
}
