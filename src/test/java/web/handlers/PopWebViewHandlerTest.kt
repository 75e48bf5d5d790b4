package web.handlers

import app.miberix.MibeRixModule
import app.navigation2.Navigator
import bridge.typed.WebRequest
import com.dalveren.tob.acc.ToBWebActivity
import com.dalveren.web.sdk.bridge.protocol.navigation.PopWebViewRequest
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PopWebViewHandlerTest {
    @After
    fun tearDown() {
        MibeRixModule.session = null
    }

    @Test
    fun aPopWithoutDataClosesThePage() {
        MibeRixModule.session = Navigator.initNew(null, null)
        val activity = Robolectric.buildActivity(ToBWebActivity::class.java).get()
        @Suppress("UNCHECKED_CAST")
        val handler = PopWebViewHandler(activity).createHandler() as WebRequest<PopWebViewRequest, *>
        handler.doRequest(PopWebViewRequest())
        assertTrue(activity.isFinishing)
    }
}
