package com.dalveren.app.network

import app.network.request.GetMinAppVersionRequest
import app.network.tcp.MinAppVersionProcessor
import app.network8.ProcessorRegistry
import app.network8.ServerConfig
import backend.CoreServerBackend
import com.dalveren.protocol.action.Errcode
import com.dalveren.protocol.action.ResponseCommon
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The long connection to the core server stand-in on a free loopback port. */
@RunWith(RobolectricTestRunner::class)
class CoreServerTest {
    private lateinit var backend: CoreServerBackend

    @Before
    fun setUp() {
        backend = CoreServerBackend.start()
        System.setProperty(CoreServer.ADDRESS_PROPERTY, backend.address())
        CoreServer.start(RuntimeEnvironment.getApplication(), ServerConfig())
    }

    @After
    fun tearDown() {
        CoreServer.disconnect()
        backend.stop()
        System.clearProperty(CoreServer.ADDRESS_PROPERTY)
    }

    @Test
    fun requestIsAnsweredAndHandedToTheProcessorOfItsCommand() {
        val answers = LinkedBlockingQueue<ResponseCommon>()
        ProcessorRegistry.registerProcessor(object : MinAppVersionProcessor() {
            override fun onProcess(data: ByteArray, size: Int) {
                super.onProcess(data, size)
                answers.add(CoreServer.wire.parseFrom(data, 0, size, ResponseCommon::class.java))
            }
        })
        assertTrue(CoreServer.connect())

        val request = GetMinAppVersionRequest()
        request.dispatch()

        val answer = answers.poll(5, TimeUnit.SECONDS)!!
        assertEquals(request.requestIdHolder.id, answer.requestid)
        assertEquals(Errcode.OK.value, answer.errcode)
    }

    @Test
    fun droppedConnectionIsToldToStatusListeners() {
        val disconnected = CountDownLatch(1)
        CoreServer.addStatusListener(object : CoreServer.ConnectionStatusListener {
            override fun onConnected() {}

            override fun onDisconnected() = disconnected.countDown()
        })
        assertTrue(CoreServer.connect())

        // The stand-in may still be accepting the connection when asked to drop it.
        var tries = 0
        do {
            backend.dropClients()
        } while (!disconnected.await(100, TimeUnit.MILLISECONDS) && ++tries < 50)

        assertEquals(0, disconnected.count)
        assertFalse(CoreServer.isConnected())
    }
}
