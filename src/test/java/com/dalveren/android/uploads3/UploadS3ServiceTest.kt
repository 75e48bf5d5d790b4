package com.dalveren.android.uploads3

import app.upload2.ProgressListener
import app.upload2.Result2
import app.upload2.UploadS3Response
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The debug page's S3 upload: the file goes up as a multipart form with its scene, progress is
 * counted over the file's bytes, and a file over 2 MB is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner::class)
class UploadS3ServiceTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: HttpServer
    private val requests = mutableListOf<String>()

    @Before
    fun setUp() {
        // A file endpoint on loopback that answers each upload with the name of the file it got.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/api/driver/files/-/action/upload") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.ISO_8859_1)
            synchronized(requests) { requests.add(exchange.requestURI.query + "\n" + body) }
            val name = Regex("filename=\"([^\"]+)\"").find(body)?.groupValues?.get(1)
            val reply = """{"code":0,"msg":"ok","data":{"file_name":"$name","url":"s3://driver-info/$name"}}"""
                .toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    private fun service() = UploadS3Service(
        Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(GsonConverterFactory.create())
            .build(),
        60_000L
    )

    @Test
    fun fileIsUploadedWithItsSceneAndProgressReachesItsSize() {
        val file = folder.newFile("receipt.jpg").apply { writeBytes(ByteArray(5000) { it.toByte() }) }
        var lastProgress = 0L to 0L
        val listener = object : ProgressListener {
            override fun onProgress(progress: Long, total: Long) {
                lastProgress = progress to total
            }
        }

        val result = runBlocking { service().uploadFile("driver-info", file, listener = listener) }

        assertTrue(result.toString(), result is Result2.Success)
        val data = (result as Result2.Success<UploadS3Response>).data.data!!
        assertEquals("receipt.jpg", data.fileName)
        assertEquals(5000L to 5000L, lastProgress)
        val request = requests.single()
        assertTrue(request.startsWith("WRITE_TIMEOUT=60000"))
        assertTrue(request.contains("name=\"scene\"") && request.contains("driver-info"))
    }

    @Test
    fun fileOverTwoMegabytesIsRefusedWithoutARequest() {
        val file: File = folder.newFile("big.jpg").apply { writeBytes(ByteArray(2 * 1024 * 1024 + 1)) }

        val result = runBlocking { service().uploadFile("driver-info", file) }

        assertTrue(result is Result2.Failure)
        assertEquals("file is larger than 2MB.", (result as Result2.Failure).exception.message)
        assertTrue(requests.isEmpty())
    }
}
