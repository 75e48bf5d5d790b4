package start

import android.view.View
import app.delivery.core.data.cache.AppSettings
import app.delivery.core.model.shipper.detail.ShipperDetail
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.home.profile.contactinfo.FdContactInfoActivity_
import com.pellavio.delivery.presentation.ui.home.profile.contactinfo.FdGeneralInfoActivity_
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.FdScreenSteps.nextStarted
import start.FdScreenSteps.open
import vn.foody.delivery.R

/**
 * The other version's personal information once logged in: the shipper the memory cache holds (as
 * the other version's home leaves it), with the seniority in years, months and days, and its row
 * to the contact information.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdGeneralInfoTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun theCachedShipperShowsAndTheContactRowOpensItsScreen() {
        StartBackends.logIn()
        AppSettings.shared.shipperDetail = ShipperDetail().apply {
            uid = 42
            name = "Driver A"
            workingSeconds = 400 * 86400.0
            contractType = 1
        }

        val screen = open(FdGeneralInfoActivity_::class.java)
        assertEquals("Driver A", screen.userNameText!!.text.toString())
        assertEquals(screen.getString(R.string.fd_label_partner_id, 42L), screen.userDescText!!.text.toString())
        assertEquals("1 year(s) 1 month(s) 5 day(s)", screen.seniorityText!!.text.toString())
        assertEquals(screen.getString(R.string.fd_label_full_time), screen.contractTypeText!!.text.toString())

        screen.findViewById<View>(R.id.view_row_contact_info).performClick()
        assertEquals(FdContactInfoActivity_::class.java.name, nextStarted(screen).component!!.className)
        AppSettings.shared.shipperDetail = null
    }
}
