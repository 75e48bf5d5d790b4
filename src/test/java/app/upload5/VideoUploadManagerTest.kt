package app.upload5

import com.google.gson.Gson
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
 * Video publish through the upload manager: the media and cover go to the first service of the
 * signature that works (a refused upload moves on to the next one), and a missing file ends the
 * publish without trying another service.
 */
@RunWith(RobolectricTestRunner::class)
class VideoUploadManagerTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: HttpServer
    private val stored = ConcurrentHashMap<String, ByteArray>()
    private val refused = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        // An upload host on loopback: /down refuses every upload, /store keeps what it is sent.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/down") { exchange ->
            exchange.requestBody.readBytes()
            refused.add(exchange.requestURI.path)
            exchange.sendResponseHeaders(503, -1)
            exchange.close()
        }
        server.createContext("/store") { exchange ->
            stored[exchange.requestURI.path] = exchange.requestBody.readBytes()
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    // The signature as the pre-upload answer gives it (the app reads it with Gson).
    private fun service(path: String) = """{"serviceid":"shopeeuss","token":"upload-token",
        "uploaddomain":"http://127.0.0.1:${server.address.port}/$path",
        "urlformat":"https://play.example/{vid}.{extend}"}"""

    private class Listener : UploadErrors.PublishCallback {
        val done = CountDownLatch(1)
        val errors = CopyOnWriteArrayList<Int>()
        var result: UploadErrors.PublishResult? = null
        override fun onPublicProgress(step: Long, total: Long) {}
        override fun onPausePublish() {}
        override fun onStatusChanged(result: Int) {}
        override fun onPublishError(result: UploadErrors.PublishResult) {
            errors.add(result.retCode)
        }
        override fun onPublishResult(result: UploadErrors.PublishResult) {
            this.result = result
            done.countDown()
        }
        override fun onStartPublish(serverId: String) {}
    }

    private fun publish(videoPath: String, coverPath: String, before: VideoUploadManager.() -> Unit = {}): Listener {
        val info = Gson().fromJson(
            """{"vid":"v42","services":[${service("down")},${service("store")}]}""",
            UploadSignatureInfo::class.java
        )
        val listener = Listener()
        VideoUploadManager(RuntimeEnvironment.getApplication()).apply {
            setBizType(7)
            setPublishListener(listener)
            initUploadParams(videoPath, coverPath, info)
            before()
            startUpload()
        }
        assertTrue("no result", listener.done.await(20, TimeUnit.SECONDS))
        return listener
    }

    @Test
    fun videoAndCoverGoToTheNextServiceWhenTheFirstRefuses() {
        val video = folder.newFile("clip.mp4").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        val cover = folder.newFile("clip.jpg").apply { writeBytes(ByteArray(200) { 7 }) }

        val listener = publish(video.path, cover.path)

        assertEquals(listOf("/down/v42.ori.mp4"), refused)
        assertEquals(listOf(1003), listener.errors)
        val result = listener.result!!
        assertEquals(0, result.retCode)
        assertEquals("https://play.example/v42.mp4", result.videoUrl)
        assertArrayEquals(video.readBytes(), stored["/store/v42.ori.mp4"])
        assertArrayEquals(cover.readBytes(), stored["/store/v42.ori.jpg"])
    }

    @Test
    fun anUploadAfterACancelledOneReportsItsOwnCodes() {
        val video = folder.newFile("clip.mp4").apply { writeBytes(ByteArray(3000) { it.toByte() }) }

        val listener = publish(video.path, "") { cancelUpload() }

        assertEquals(listOf(1003), listener.errors)
        assertEquals(0, listener.result!!.retCode)
    }

    @Test
    fun aMissingVideoEndsThePublishWithoutTryingAnotherService() {
        val listener = publish(folder.root.path + "/gone.mp4", "")

        assertEquals(1014, listener.result!!.retCode)
        assertTrue(listener.errors.isEmpty())
        assertTrue(refused.isEmpty() && stored.isEmpty())
    }
}
