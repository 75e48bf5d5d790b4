package com.dalveren.foody.push.service

import android.content.ComponentName
import android.os.Looper
import app.push.SourcedPushMessage
import app.services.SpearServiceLoader
import backend.PushBackend
import com.dalveren.foody.push.core.IOnlinePushManager
import com.google.gson.JsonObject
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** A push from the server's WebSocket channel reaches the app's push listeners through the daemon service. */
@RunWith(RobolectricTestRunner::class)
class PushMessageServiceTest {
    private lateinit var backend: PushBackend

    @Before
    fun setUp() {
        backend = PushBackend.start()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun pushFromTheServerReachesTheListenerAndIsReportedRead() {
        val app = RuntimeEnvironment.getApplication()
        // The push manager's client, as the push daemon init task gives it.
        SpearServiceLoader.getService(IOnlinePushManager::class.java)!!.httpClient = OkHttpClient()
        val daemon = Robolectric.buildService(PushMessageDaemonService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, PushMessageDaemonService::class.java), daemon.onBind(null)
        )
        val service = SpearServiceLoader.getService(IPushMessageService::class.java)!!
        val received = CopyOnWriteArrayList<SourcedPushMessage>()
        service.init(app)
        service.addPushMessageListener(object : IPushMessageService.PushMessageListener {
            override fun onPushMessages(messages: List<SourcedPushMessage>, isSync: Boolean) {
                received.addAll(messages)
            }
        })
        service.bindService()
        shadowOf(Looper.getMainLooper()).idle()
        service.connect(backend.url())
        waitFor { backend.connectedClients() == 1 }

        val body = JsonObject().apply { addProperty("delivery_order_id", 42) }
        val seqId = backend.push(1, body)
        waitFor { received.isNotEmpty() }

        val message = received.single()
        assertEquals(seqId, message.seqId)
        assertEquals(1, message.data!!.channel)
        assertEquals(42, message.data!!.body!!.get("delivery_order_id").asInt)
        assertEquals(PushSourceType.FoodyOnline, message.sourceType)

        service.reqPushRead(listOf(com.dalveren.foody.push.core.message.PushItem(seqId, 2, "", "")))
        waitFor { backend.unreadIds().isEmpty() }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
