package com.dalveren.android.download.impl

import app.debug.AppContextHolder
import app.services.SpearServiceLoader
import app.transfer.EmptyTransferListener
import com.dalveren.android.download.service.IDownloadService
import com.dalveren.android.download.service.data.DownloadStatus
import com.sun.net.httpserver.HttpServer
import download2.ClientConfig
import download2.DownloadRequest2
import okhttp3.OkHttpClient
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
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
import org.robolectric.shadows.ShadowStatFs

/**
 * The download service the app looks up through Spear (the start's DownloadInitTask sets it up): a task built from a request fetches
 * the file into the request's folder and reports its end to the status listener.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadServiceTest {
    companion object {
        /**
         * A file host on this machine serving [content] at [path]. OkDownload asks a host that ignores
         * Range for the file's length with a HEAD: as a file host does, it gets the length and no body
         * (the JDK server drops the length it is given).
         */
        fun fileHost(path: String, content: ByteArray): HttpServer =
            HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
                createContext(path) { exchange ->
                    exchange.responseHeaders.add("Content-Type", "application/zip")
                    exchange.responseHeaders.set("Content-Length", content.size.toString())
                    val head = exchange.requestMethod == "HEAD"
                    exchange.sendResponseHeaders(200, if (head) -1 else content.size.toLong())
                    exchange.responseBody.use { if (!head) it.write(content) }
                }
                start()
            }
    }

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: HttpServer
    private val content = ByteArray(5000) { (it % 251).toByte() }

    @Before
    fun setUp() {
        server = fileHost("/files/pack.zip", content)
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    @Test
    fun downloadsTheFileAndReportsSuccess() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val service = SpearServiceLoader.getService(IDownloadService::class.java)!!
        assertTrue(service is DownloadService)
        service.init(ClientConfig().apply { client = OkHttpClient(); retryCount = 3 })
        val request = DownloadRequest2("http://127.0.0.1:${server.address.port}/files/pack.zip", folder.root)
            .withFilename("pack.zip")
        request.autoCallbackToUIThread = false
        // The phone's free space (Robolectric's storage has none): OkDownload checks it before it sizes the file.
        ShadowStatFs.registerStats(folder.root, 1000, 1000, 1000)
        val task = service.build(request)
        assertEquals(DownloadStatus.IDLE, task.getStatus())

        val done = CountDownLatch(1)
        var failed: String? = null
        task.startWithListener(object : EmptyTransferListener() {
            override fun onStart(task: download.DownloadTask) {}
            override fun onSpeedChanged(task: download.DownloadTask, downloadedBytes: Long, totalBytes: Long, avgSpeed: String) {}
            override fun onFinished(task: download.DownloadTask, avgSpeed: String) = done.countDown()
            override fun onFailed(task: download.DownloadTask, errorCode: Int, errorMsg: String, avgSpeed: String) {
                failed = errorMsg
                done.countDown()
            }
        })

        assertTrue("no end", done.await(20, TimeUnit.SECONDS))
        assertEquals(null, failed)
        assertArrayEquals(content, File(folder.root, "pack.zip").readBytes())
    }
}
