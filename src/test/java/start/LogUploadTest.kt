package start

import android.content.Intent
import app.log3.LogManager
import app.logging2.BroadcastPermission
import com.dalveren.android.log.service.data.LogCollectMsg
import com.dalveren.foody.driver.global.DriverApplication
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The log service as the start's LoggerInitTask sets it up: the app's log broadcasts point the
 * upload at a log server and collect a day's log, whose file then reaches that server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class LogUploadTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun aCollectBroadcastUploadsTheDaysLog() {
        val received = StringBuilder()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/api/log/upload.json") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            synchronized(received) { received.append(exchange.requestURI.query).append('\n').append(body) }
            val answer = """{"code":200,"msg":"ok"}""".toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            StartBackends.idleUntil("the start") { true }
            repeat(10) { LogManager.logWarning("Orders") { "picked up order $it" } }

            app.sendBroadcast(Intent("log_update_upload_url_action")
                .putExtra("log_update_url", "http://127.0.0.1:${server.address.port}/"), BroadcastPermission.broadcastPermission)
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            val collect = LogCollectMsg().apply { mBeginDate = today; mEndDate = today }
            app.sendBroadcast(Intent("log_collect_action").putExtra("log_collect_key", collect), BroadcastPermission.broadcastPermission)

            StartBackends.idleUntil("the log upload") { synchronized(received) { received.contains("picked up order 9") } }
            val upload = synchronized(received) { received.toString() }
            assertTrue(upload, upload.contains("fileDate=$today"))
            assertTrue(upload, upload.contains("|LoganService|Orders| picked up order 0\n"))
        } finally {
            server.stop(0)
        }
    }
}
