package start

import android.view.View
import app.delivery.core.data.cache.AppSettings
import app.delivery.core.model.shipper.detail.ShipperDetail
import backend.QuitWorkBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.home.profile.quitwork.FdQuitWorkActivity_
import core.app.main.usecase.profile.QuitWorkRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor

/**
 * The other version's quit work, once logged in, for a driver whose request waits for approval (as
 * the home caches the shipper): the screen offers to take it back; while the server has no such
 * request it says why and stays; the driver's request sent, taking it back reaches the backend,
 * the cached state follows and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdQuitWorkTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun aWaitingRequestIsTakenBack() {
        StartBackends.logIn()
        val requests = QuitWorkBackend.of(StartBackends.backend)
        val shipper = ShipperDetail().apply { name = "Driver"; quitWorkStatus = QuitWorkBackend.PENDING }
        AppSettings.shared.shipperDetail = shipper
        val screen = open(FdQuitWorkActivity_::class.java)
        assertEquals(View.VISIBLE, screen.tvCancelQuitWorkRequest.visibility)
        assertEquals(View.INVISIBLE, screen.scrollView.visibility)
        assertEquals("Take back the request", screen.btnConfirm.text.toString())

        screen.btnConfirm.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && !screen.loadingDialog.isShowing }
        assertFalse(screen.isFinishing)
        ShadowDialog.getLatestDialog().dismiss()

        QuitWorkRequest().apply { reasonId = 2; reasonNote = "moving away" }.send().blockingGet()
        assertNotNull(requests.request(StartBackends.PHONE))
        screen.btnConfirm.performClick()
        waitFor { screen.isFinishing }
        assertNull(requests.request(StartBackends.PHONE))
        assertNull(shipper.quitWorkStatus)
    }
}
