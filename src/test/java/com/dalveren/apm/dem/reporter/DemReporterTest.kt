package com.dalveren.apm.dem.reporter

import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.api.block.BlockInfo
import com.dalveren.apm.base.api.config.UserConfig
import com.dalveren.apm.base.api.config.module.base.BaseModuleConfig
import com.dalveren.apm.base.api.net.NetInfo
import com.dalveren.apm.base.api.okhttp.OkHttpBatchInfo
import com.dalveren.apm.base.api.params.ApmParams
import com.dalveren.apm.base.report.ApmReporter
import com.dalveren.apm.base.task.toApmReportInfo
import com.dalveren.apm.dem.reporter.uploader.DemUploader
import com.dalveren.apm.dem.reporter.uploader.FileUploader
import com.dalveren.apm.dem.reporter.uploader.JsonUploader
import com.dalveren.apm.dem.reporter.uploader.callback.BatchJsonCallBack
import com.dalveren.apm.dem.reporter.uploader.callback.DefaultCallback
import com.dalveren.apm.dem.reporter.uploader.callback.IReportResultCallback
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.Collections
import java.util.zip.GZIPInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * APM records reach the DEM report server: ApmBuilder adds the reporter builder to ApmReporter,
 * ApmInit builds it, and each record goes out as gzip JSON to the server's upload endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class DemReporterTest {

    @Before
    fun setUp() {
        received.clear()
        ApmContext.application = RuntimeEnvironment.getApplication()
        ApmContext.params = ApmParams("driver", "1.0.0", "uuid-1", deviceId = "device-1", securityFingerPrint = null)
        ApmContext.config = UserConfig()
        // ApmReporter and the report server are the process's own, so the reporter is added once.
        if (!reporterAdded) {
            ApmReporter.add(DemReporterBuilder("auth-key", "http://127.0.0.1:${server.address.port}/"))
            ApmReporter.init()
            reporterAdded = true
        }
    }

    private fun blockRecord() = BlockInfo().apply {
        duration = 1200
        threadName = "main"
        stackTrace = "at com.example.Slow.run"
    }.toApmReportInfo()

    private fun uploads() = synchronized(received) { received.filter { it.first == "/api/v1/report/json/$BLOCK" } }

    @Test
    fun blockRecordIsUploadedWithItsFields() {
        ApmReporter.report(blockRecord())

        val upload = uploads().single()
        assertTrue(upload.second, upload.second.contains(BLOCK))
        assertTrue(upload.second, upload.second.contains("at com.example.Slow.run"))
    }

    @Test
    fun recordsPastTheDailyLimitAreNotSent() {
        ApmContext.config.taskConfig["block"] = BaseModuleConfig().apply { reportMaxTimes = 1 }

        ApmReporter.report(blockRecord())
        ApmReporter.report(blockRecord())

        assertEquals(1, uploads().size)
    }

    @Test
    fun httpBatchWithABarePercentInItsParamsIsUploaded() {
        val batch = OkHttpBatchInfo().apply {
            httpInfos.add(NetInfo("okhttp").apply { url = "https://shop.example/search"; urlParams = "discount=100%" })
        }

        ApmReporter.report(batch.toApmReportInfo())

        val upload = synchronized(received) { received.single { it.first == "/api/v1/report/batch_json/${Const.HTTP_TAG}" } }
        assertTrue(upload.second, upload.second.contains("100%"))
    }

    private fun hits(path: String) = synchronized(received) { received.count { it.first == path } }

    /** Waits up to ten seconds for a second request to the path; a 5xx is sent again in 2 to 6. */
    private fun sentTwice(path: String): Boolean {
        val until = System.currentTimeMillis() + 10_000
        while (hits(path) < 2 && System.currentTimeMillis() < until) Thread.sleep(50)
        return hits(path) == 2
    }

    @Test
    fun badGatewayReplyWithAPlainTextBodyIsSentAgain() {
        JsonUploader("{}", URL("$base/gateway/json"), false, DefaultCallback).request()

        assertTrue(sentTwice("/gateway/json"))
    }

    @Test
    fun badGatewayBatchReplyWithAPlainTextBodyIsSentAgain() {
        JsonUploader("{}", URL("$base/gateway/batch"), false, BatchJsonCallBack).request()

        assertTrue(sentTwice("/gateway/batch"))
    }

    private val failures = mutableListOf<HttpURLConnection?>()
    private val failureCallback = object : IReportResultCallback {
        override fun onSuccess(connection: HttpURLConnection) {}
        override fun onFailure(connection: HttpURLConnection?, uploader: DemUploader?) { failures.add(connection) }
    }

    @Test
    fun fileUploadCutOffBeforeTheReplyIsReportedAsFailed() {
        val file = File.createTempFile("upload", ".txt").apply { writeText("record"); deleteOnExit() }

        FileUploader("{}", file.path, URL("$base/drop/file"), false, failureCallback, force = true).request()

        assertEquals(1, failures.size)
    }

    @Test
    fun jsonUploadCutOffBeforeTheReplyIsReportedAsFailed() {
        JsonUploader("{}", URL("$base/drop/json"), false, failureCallback).request()

        assertEquals(1, failures.size)
    }

    private companion object {
        const val BLOCK = Const.BLOCK_TAG
        var reporterAdded = false
        val received: MutableList<Pair<String, String>> = Collections.synchronizedList(mutableListOf())
        val base by lazy { "http://127.0.0.1:${server.address.port}" }

        /** The DEM server on loopback: records each request's path and (un-gzipped) body. */
        val server: HttpServer by lazy {
            HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
                createContext("/") { exchange ->
                    val raw = exchange.requestBody.readBytes()
                    val body = if (exchange.requestHeaders.getFirst("Content-Encoding") == "gzip") {
                        GZIPInputStream(raw.inputStream()).readBytes()
                    } else raw
                    received.add(exchange.requestURI.path to String(body))
                    val reply = "{}".toByteArray()
                    exchange.sendResponseHeaders(200, reply.size.toLong())
                    exchange.responseBody.use { it.write(reply) }
                }
                // A gateway that answers with a plain-text error page.
                createContext("/gateway/") { exchange ->
                    exchange.requestBody.readBytes()
                    received.add(exchange.requestURI.path to "")
                    val reply = "Bad Gateway".toByteArray()
                    exchange.sendResponseHeaders(502, reply.size.toLong())
                    exchange.responseBody.use { it.write(reply) }
                }
                // A server that reads the upload and closes the connection without a reply.
                createContext("/drop/") { exchange ->
                    exchange.requestBody.readBytes()
                    exchange.close()
                }
                start()
            }
        }
    }
}
