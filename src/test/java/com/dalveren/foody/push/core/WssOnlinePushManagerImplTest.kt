package com.dalveren.foody.push.core

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A frame from the push socket that carries no "type" is dropped; the next push still reaches the listener. */
@RunWith(RobolectricTestRunner::class)
class WssOnlinePushManagerImplTest {

    @Test
    fun frameWithoutTypeIsDroppedAndLaterPushesStillArrive() {
        val manager = WssOnlinePushManagerImpl()
        val received = mutableListOf<String>()
        manager.pushMessageListener = object : IPushMessageListener {
            override fun onPushMessageReceived(message: String) {
                received.add(message)
            }
        }

        manager.onMessageDispatch("{\"code\":0}")
        val push = "{\"type\":1,\"seq_id\":\"7\"}"
        manager.onMessageDispatch(push)

        assertEquals(listOf(push), received)
    }
}
