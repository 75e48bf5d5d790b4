package start

import android.app.Activity
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import backend.UnlockAccountBackend
import com.dalveren.foody.driver.global.DriverApplication
import com.pellavio.delivery.presentation.ui.user.unlockaccount.FdUnlockAccountActivity_
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.FdScreenSteps.open
import start.FdScreenSteps.waitFor
import vn.foody.delivery.R

/**
 * The other version's unlock request of a locked account, once logged in: each side of the
 * identity card is photographed through the phone's camera app into the file the screen names; a
 * photo the camera never wrote stops the request with an error, and nothing is sent; with the
 * number and both photos the request reaches the backend and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class FdUnlockAccountTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    /** Taps the side's placeholder; the camera app writes [bytes] bytes (none: it was cancelled). */
    private fun photograph(screen: FdUnlockAccountActivity_, placeholder: Int, bytes: Int) {
        screen.findViewById<View>(placeholder).performClick()
        // The app's start page, which the screen asks for as it opens, was started first.
        val capture = generateSequence { shadowOf(screen).nextStartedActivityForResult }.first { it.requestCode != -1 }
        assertEquals(35, capture.requestCode)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        if (bytes > 0) {
            File(screen.selectedSlot.path).writeBytes(ByteArray(bytes) { 1 })
        }
        shadowOf(screen).receiveResult(capture.intent, if (bytes > 0) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
    }

    @Test
    fun theRequestGoesWithTheNumberAndBothPhotos() {
        StartBackends.logIn()
        val requests = UnlockAccountBackend.of(StartBackends.backend)
        val screen = open(FdUnlockAccountActivity_::class.java)
        assertEquals("Unlock account", screen.findViewById<TextView>(R.id.tv_app_bar_title).text.toString())
        screen.identityEditText.setText("012345678901")
        photograph(screen, R.id.iv_identity_front_placeholder, 10)
        assertEquals(View.VISIBLE, screen.frontLayout.visibility)
        assertEquals(View.INVISIBLE, screen.frontPlaceholder.visibility)
        assertFalse("no request without the back", screen.sendButton.isEnabled)

        // A capture the camera app cancelled leaves a path with no photo: the request stops.
        photograph(screen, R.id.iv_identity_back_placeholder, 0)
        assertEquals(View.VISIBLE, screen.backPlaceholder.visibility)
        screen.sendButton.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && !screen.loadingDialog.isShowing }
        assertFalse(screen.isFinishing)
        assertTrue(requests.requests(StartBackends.PHONE).isEmpty())
        ShadowDialog.getLatestDialog().dismiss()

        photograph(screen, R.id.iv_identity_back_placeholder, 20)
        assertTrue(screen.sendButton.isEnabled)
        screen.findViewById<View>(R.id.iv_delete_back).performClick()
        assertEquals(View.VISIBLE, screen.backPlaceholder.visibility)
        assertFalse(screen.sendButton.isEnabled)
        photograph(screen, R.id.iv_identity_back_placeholder, 30)

        screen.sendButton.performClick()
        waitFor { screen.isFinishing }
        val request = requests.requests(StartBackends.PHONE).single()
        assertEquals("012345678901", request.identityNumber)
        assertEquals(10, request.front.size)
        assertEquals(30, request.back.size)
    }
}
