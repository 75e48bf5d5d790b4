package com.dalveren.foody.driver.user.model.data.source.remote

import app.debug.AppContextHolder
import app.prefs.Result2
import app.services.SpearServiceLoader
import com.dalveren.android.network.service.INetworkService
import com.dalveren.foody.driver.global.GlobalConfig
import com.sun.net.httpserver.HttpServer
import com.tencent.mmkv.MMKV
import network2.ClientConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.InetSocketAddress

/** The user data source through the app's network service, against a loopback server that refuses every call. */
@RunWith(RobolectricTestRunner::class)
class RemoteUserDataSourceTest {
    private lateinit var server: HttpServer
    private val clientPorts = mutableSetOf<Int>()
    private var previousUrl: String? = null

    @Before
    fun setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        MMKV.initialize(RuntimeEnvironment.getApplication())
        SpearServiceLoader.getService(INetworkService::class.java)!!
            .init(RuntimeEnvironment.getApplication(), ClientConfig.Builder().build())
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            clientPorts.add(exchange.remoteAddress.port)
            val reply = "busy".toByteArray()
            exchange.sendResponseHeaders(503, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        previousUrl = GlobalConfig.urlMock
        GlobalConfig.setUrlMock("http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun tearDown() {
        GlobalConfig.setUrlMock(previousUrl)
        server.stop(0)
    }

    @Test
    fun refusedCallsHandTheirConnectionBackForTheNextCall() {
        val source = RemoteUserDataSource()
        repeat(2) { assertTrue(source.isShowTier("7") is Result2.Error) }

        assertEquals(1, clientPorts.size)
    }
}
