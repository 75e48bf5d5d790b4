package com.dalveren.android.upload.impl

import app.services.SpearServiceLoader
import com.dalveren.android.upload.service.IUploadService
import com.dalveren.android.upload.service.UploadStrategy
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import upload.UploadConfig

/**
 * The picture upload service the app looks up through Spear: over HTTP it first obtains an upload
 * id for the file's md5, then sends the file under that id, and hands back the stored name behind
 * the file URL prefix.
 */
@RunWith(RobolectricTestRunner::class)
class UploadServiceTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: HttpServer
    private val requests = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        // A file host on loopback: a form post asks for an upload id, a multipart post stores.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/upload") { exchange ->
            val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
            val body = String(exchange.requestBody.readBytes(), Charsets.ISO_8859_1)
            requests.add(body)
            val answer = if (type.startsWith("multipart")) {
                if (body.contains("req-1") && body.contains("picture-bytes")) """{"FileName":"stored-1.jpg"}""" else "{}"
            } else {
                """{"FileExist":false,"RequestID":"req-1"}"""
            }.toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    @Test
    fun uploadsOverHttpAndReturnsTheStoredName() {
        val service = SpearServiceLoader.getService(IUploadService::class.java)!!
        assertTrue(service is UploadService)
        val base = "http://127.0.0.1:${server.address.port}/"
        service.init(
            UploadConfig.UploadConfigBuilder()
                .withServerAddress("127.0.0.1:${server.address.port}")
                .withAddress(base)
                .withFileUrlPrefix("https://cf.example/file/")
                .withStrategy(UploadStrategy.HTTP_ONLY)
                .withRetrofitProvider(object : providers.RetrofitClientProvider {
                    override fun getRetrofitClient(domain: String): Retrofit = Retrofit.Builder()
                        .baseUrl(domain).client(OkHttpClient())
                        .addConverterFactory(GsonConverterFactory.create()).build()
                })
                .build(),
            RuntimeEnvironment.getApplication()
        )
        val picture = folder.newFile("receipt.jpg").apply { writeText("picture-bytes") }

        val result = runBlocking { withTimeout(20_000) { service.upload(picture.path) } }

        assertEquals(0, result.taskId)
        assertEquals("https://cf.example/file/stored-1.jpg", result.displayName)
        assertEquals(2, requests.size)
        assertTrue(requests[0].contains("md5=") && requests[0].contains("chunknum=1"))
    }
}
