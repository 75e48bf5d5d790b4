package app.videoupload

import app.upload5.UploadErrors
import app.upload5.UploadManagerFactory
import app.upload5.VideoUploadManager.UploadConfig
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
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

/**
 * The wscloud uploader the factory picks for "wscloud": the video goes to the upload host, and the
 * publish succeeds only when the hash the host answers is the file's own.
 */
@RunWith(RobolectricTestRunner::class)
class WsVideoUploadTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: HttpServer

    /** What the upload host answers as the stored file's hash. */
    @Volatile
    private var answeredHash = ""

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/file/upload") { exchange ->
            exchange.requestBody.readBytes()
            val reply = """{"key":"v7.ori.mp4","hash":"$answeredHash"}""".toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    private fun publish(videoBytes: ByteArray): UploadErrors.PublishResult {
        val video = folder.newFile("clip.mp4").apply { writeBytes(videoBytes) }
        val bean = Gson().fromJson(
            """{"serviceid":"wscloud","token":"ak:sign:e30","domain":"https://cdn.example",
                "uploaddomain":"http://127.0.0.1:${server.address.port}"}""",
            SignatureBean::class.java
        )
        val done = CountDownLatch(1)
        var result: UploadErrors.PublishResult? = null
        val callback = object : UploadErrors.PublishCallback {
            override fun onPublicProgress(step: Long, total: Long) {}
            override fun onPausePublish() {}
            override fun onStatusChanged(code: Int) {}
            override fun onPublishError(result: UploadErrors.PublishResult) {}
            override fun onStartPublish(serverId: String) {}
            override fun onPublishResult(publishResult: UploadErrors.PublishResult) {
                result = publishResult
                done.countDown()
            }
        }
        val task = UploadManagerFactory.createUploadManager(bean, RuntimeEnvironment.getApplication(), callback)
        task.startUpload(task.signatureBean, video.path, "", "v7.ori.mp4", "v7.ori.jpg", "v7", UploadConfig())
        task.release()
        assertTrue("no result", done.await(20, TimeUnit.SECONDS))
        return result!!
    }

    @Test
    fun aVideoWhoseHashMatchesIsPublishedUnderTheKeyTheHostGave() {
        val bytes = ByteArray(4000) { (it % 251).toByte() }
        answeredHash = MessageDigest.getInstance("SHA-1").digest(bytes).joinToString("") { "%02x".format(it) }

        val result = publish(bytes)

        assertEquals(0, result.retCode)
        assertEquals("https://cdn.example/v7.ori.mp4", result.videoUrl)
        assertEquals(answeredHash, result.videoId)
    }

    @Test
    fun aHashThatIsNotTheFilesFailsThePublish() {
        answeredHash = "0000"

        val result = publish(ByteArray(100))

        assertEquals(1009, result.retCode)
        assertEquals("", result.videoUrl)
    }
}
