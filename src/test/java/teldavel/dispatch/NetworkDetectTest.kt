package teldavel.dispatch

import android.os.Looper
import app.debug.AppContextHolder
import app.report.ReportListener
import com.dalveren.sz.endpoint.teldavel.detect.MMCDetectConfig
import com.dalveren.sz.endpoint.teldavel.model.MMCDetectReportModel
import com.dalveren.sz.endpoint.teldavel.model.MMCEndpointDetect
import com.dalveren.sz.networkmonitor.ping.BaseTraceContainer
import com.sun.net.httpserver.HttpServer
import detect.DefaultDetectImpl
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.EndPointStorage
import java.net.InetAddress
import java.time.Duration
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The endpoint dial test: the server's "mms_detect" strategy starts DetectDispatcher's rounds of
 * jobs, each run by DefaultDetectImpl against a loopback server, and each result is reported.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkDetectTest {
    private lateinit var server: HttpServer
    private lateinit var url: String
    private val downloads = AtomicInteger()

    @Before
    fun setUp() {
        // As BaseApplication does on attach.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/probe") { exchange ->
            downloads.incrementAndGet()
            val body = ByteArray(4096)
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        url = "http://127.0.0.1:${server.address.port}/probe"
    }

    @After
    fun tearDown() {
        runCatching { server.stop(0) }
    }

    private fun detect(taskId: String, oper: String, loop: Int = 1): MMCEndpointDetect {
        val detect = MMCEndpointDetect()
        detect.taskId = taskId
        detect.enable = 1
        detect.delay = 1
        detect.gap = 1
        detect.loop = loop
        val task = detect.MMCDialTaskModel()
        task.operation = oper
        task.url = url
        detect.tasks = listOf(task)
        return detect
    }

    private fun waitUntil(timeoutMs: Long, stepMs: Long = 50, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        // The dispatcher's gap between rounds is a delayed message: Robolectric's clock is moved on.
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
        }
    }

    private fun storeStrategy(detect: MMCEndpointDetect) {
        val item = JSONObject().put("status", 0).put("data", com.google.gson.Gson().toJson(detect))
        val strategy = JSONObject().put("data", JSONObject().put("mms_detect", item))
        EndPointStorage.saveStrategy(RuntimeEnvironment.getApplication(), strategy.toString())
    }

    @Test
    fun endpointUpdateRunsEachRoundThenStopsAndRunsATaskIdOnce() {
        val manager = DetectManager()
        storeStrategy(detect("task-1", "http", loop = 2))

        manager.onEndpointUpdate()
        assertTrue(manager.isDetecting())
        waitUntil(15_000) { !manager.isDetecting() }

        assertFalse(manager.isDetecting())
        // Two rounds of the one task, the second after the gap.
        assertEquals(2, downloads.get())
        assertTrue(manager.detectDispatcher.models[1].loopFlag)

        // The same task id again is not run a second time.
        manager.onEndpointUpdate()
        assertFalse(manager.isDetecting())

        // A new task id is.
        storeStrategy(detect("task-2", "http"))
        manager.onEndpointUpdate()
        assertTrue(manager.isDetecting())
        waitUntil(15_000) { !manager.isDetecting() }
        assertEquals(3, downloads.get())
    }

    @Test
    fun aGapLongerThanTheJobTimeoutStillRunsTheNextRound() {
        val manager = DetectManager()
        val detect = detect("task-4", "http", loop = 2)
        // 400 s: past the five-minute timeout the first round's job armed.
        detect.gap = 400
        storeStrategy(detect)

        manager.onEndpointUpdate()
        waitUntil(15_000, stepMs = 5_000) { !manager.isDetecting() }

        assertFalse(manager.isDetecting())
        assertEquals(2, downloads.get())
    }

    @Test
    fun anIncompleteTaskStartsNothing() {
        val dispatcher = DetectDispatcher()
        val detect = detect("task-3", "http")
        detect.tasks = emptyList()
        dispatcher.init(detect)

        assertFalse(dispatcher.isRunning())
        assertNull(dispatcher.detector)
    }

    @Test
    fun operationsEnableOnlyTheStagesTheTaskCanRun() {
        val dispatcher = DetectDispatcher()
        val task = MMCEndpointDetect().MMCDialTaskModel()
        task.operation = "DNS|Ping|MTR|http|quic"
        task.domain = "cdn.example"
        task.mtrCount = 3
        val full = dispatcher.parseConfig(task)
        assertTrue(full.enableDns && full.enablePing && full.enableMtr && full.enableHttp)
        assertEquals("cdn.example", full.dnsUrl)

        // DNS needs a domain and MTR a positive count.
        task.domain = null
        task.mtrCount = 0
        val partial = dispatcher.parseConfig(task)
        assertFalse(partial.enableDns || partial.enableMtr)
        assertTrue(partial.enablePing && partial.enableHttp)
    }

    private fun run(config: MMCDetectConfig, model: MMCDetectReportModel = MMCDetectReportModel()): Pair<List<MMCDetectReportModel>, List<Int>> {
        val reports = CopyOnWriteArrayList<MMCDetectReportModel>()
        val results = CopyOnWriteArrayList<Int>()
        val detector = DefaultDetectImpl()
        detector.setReportListener(ReportListener { reports.add(it) })
        detector.addCallback(DefaultDetectImpl.ResultCallback { results.add(it) })
        detector.startDetect(config, 4, model)
        return reports to results
    }

    @Test
    fun dnsStageReportsTheResolvedAddressAndTheDownload() {
        val config = MMCDetectConfig()
        config.enableDns = true
        config.dnsUrl = "localhost"
        config.enableHttp = true
        config.url = url
        val (reports, results) = run(config)

        assertEquals(1, reports.size)
        val report = reports[0]
        assertEquals("localhost", report.domain)
        assertTrue(InetAddress.getByName(report.serverIp).isLoopbackAddress)
        assertEquals(200, report.httpDownloadCode)
        assertEquals(listOf(-1), results)
    }

    @Test
    fun downloadWithoutUrlIsReportedAs600() {
        val config = MMCDetectConfig()
        config.enableHttp = true
        val (reports, results) = run(config)

        assertEquals(600, reports.single().httpDownloadCode)
        assertEquals(listOf(-1), results)
        assertEquals(0, downloads.get())
    }

    @Test
    fun mtrHopsAreJoinedIntoTheReport() {
        val first = BaseTraceContainer("", "10.0.0.1")
        first.addDelay(10f)
        first.addSucessCount()
        val second = BaseTraceContainer("", "10.0.0.2")
        second.addDelay(20f)
        second.addSucessCount()
        second.addFailCount()
        val model = MMCDetectReportModel()
        model.mtrData = CopyOnWriteArrayList(listOf(first, second))

        val reports = CopyOnWriteArrayList<MMCDetectReportModel>()
        val detector = DefaultDetectImpl()
        detector.setReportListener(ReportListener { reports.add(it) })
        detector.finishReport(model)

        assertEquals("10.0.0.1;10.0.0.2", reports.single().mtrRouters)
        assertEquals("10;20", reports.single().mtrCost)
        assertEquals("0.0%;50.0%", reports.single().mtrLostRate)
    }
}
