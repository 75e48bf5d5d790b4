package app.delivery.partner.ui.service

import app.delivery.core.events.AppConstants
import app.delivery.partner.util.constant.PushChannel
import com.dalveren.foody.driver.event.EventBroadcast
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The older app's push handler: a push that comes by MQTT and by Firebase is handled once. */
@RunWith(RobolectricTestRunner::class)
class PushHandlerTest {

    @Test
    fun aHandledPushIdIsProcessedAndThePushGoesOutOnTheEventBroadcast() {
        val handler = PushHandler.getInstance()
        val context = RuntimeEnvironment.getApplication()
        val subscription = EventBroadcast.events.openSubscription()
        assertFalse(handler.isProcessed("p-1"))

        handler.handle(context, "p-1", 1, JSONObject().put("push_id", "p-1"), PushChannel.MQTT)

        assertTrue(handler.isProcessed("p-1"))
        val event = runBlocking { withTimeout(5000) { subscription.receive() } }
        assertEquals(AppConstants.PUSH_RECEIVED, event.key)
        assertEquals("p-1", (event.data as JSONObject).getString("push_id"))
        handler.handle(context, "", 2, JSONObject(), PushChannel.FIREBASE)
        assertFalse(handler.isProcessed(""))
        subscription.cancel()
    }
}
