package com.dalveren.android.network.impl

import org.robolectric.RuntimeEnvironment
import app.debug.AppContextHolder
import app.services.SpearServiceLoader
import com.dalveren.android.network.service.INetworkService
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import network2.ClientConfig
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress

/** The network service as the app fetches it from the service loader, against a loopback server. */
@RunWith(RobolectricTestRunner::class)
class NetworkServiceTest {
    private lateinit var server: HttpServer
    private lateinit var baseUrl: String
    private val seen = mutableListOf<String>()

    @Before
    fun startServer() {
        // As BaseApplication does on attach.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            seen.add("${exchange.requestMethod} ${exchange.requestURI.path} ${exchange.requestHeaders.getFirst("Content-Type") ?: ""} $body")
            val reply = "echo:$body".toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        baseUrl = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServer() {
        runCatching { server.stop(0) }
    }

    private fun service(): INetworkService {
        val service = SpearServiceLoader.getService(INetworkService::class.java)!!
        service.init(RuntimeEnvironment.getApplication(), ClientConfig.Builder().build())
        return service
    }

    @Test
    fun getAndJsonPostReachTheServer() {
        val service = service()

        service.doGet("$baseUrl/api/ping")!!.use { assertEquals(200, it.code()) }
        val json = JsonObject().apply { addProperty("order_id", 42) }
        val reply = service.doPost("$baseUrl/api/orders", json)!!.use { it.body()!!.string() }

        assertEquals("echo:{\"order_id\":42}", reply)
        assertEquals("GET /api/ping  ", seen[0])
        assertEquals("POST /api/orders application/json; charset=utf-8 {\"order_id\":42}", seen[1])
    }

    @Test
    fun formPostSendsTheArguments() {
        service().doPost("$baseUrl/api/form", mapOf("a" to "1", "b" to "x y"))!!.close()

        assertEquals("POST /api/form application/x-www-form-urlencoded a=1&b=x%20y", seen.single())
    }

    @Test
    fun failedCallIsNullForExecuteAndThrowsForExecuteOrException() {
        val service = service()
        server.stop(0)
        val request = Request.Builder().url("$baseUrl/gone").build()

        assertNull(service.execute(request))
        try {
            service.executeOrException(request)
            throw AssertionError("expected an IOException")
        } catch (expected: IOException) {
        }
    }

    @Test(expected = IllegalStateException::class)
    fun callBeforeInitFails() {
        NetworkService().executeOrException(Request.Builder().url("$baseUrl/x").build())
    }

    @Test
    fun cookiesSetForAUrlComeBackAsStringAndAsCookies() {
        val service = service()
        service.setCookieString("$baseUrl/", listOf("SPC_B_EC=token1", "lang=vi"))

        val joined = service.getCookieString("$baseUrl/").single()
        assertTrue(joined, joined.contains("SPC_B_EC=token1") && joined.contains("lang=vi"))
        assertEquals(mapOf("SPC_B_EC" to "token1", "lang" to "vi"),
            service.getCookies("$baseUrl/").associate { it.name() to it.value() })
        assertEquals(emptyList<String>(), service.getCookieString("http://other.test/"))
    }
}
