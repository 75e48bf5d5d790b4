package start

import app.download.schedule.ScheduleConfig
import app.services.SpearServiceLoader
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dalveren.android.download.service.IDownloadService
import com.dalveren.android.download.service.wm.ConstraintConfig
import com.dalveren.foody.driver.global.DriverApplication
import com.sun.net.httpserver.HttpServer
import download2.DownloadRequest2
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Assert.assertArrayEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A scheduled download: the download service the start sets up hands a task with a schedule to
 * WorkManager (started by its initializer from the manifest), whose DownloadWorker fetches the
 * file and then cancels its own periodic request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class DownloadWorkerTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun theWorkerDownloadsTheScheduledFile() {
        val content = ByteArray(3000) { (it % 199).toByte() }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/files/bundle.zip") { exchange ->
            exchange.sendResponseHeaders(200, content.size.toLong())
            exchange.responseBody.use { it.write(content) }
        }
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            StartBackends.idleUntil("the start") { true }
            val folder = File(app.filesDir, "bundles").apply { mkdirs() }
            val request = DownloadRequest2("http://127.0.0.1:${server.address.port}/files/bundle.zip", folder)
                .withFilename("bundle.zip")
            val anyState = ConstraintConfig(ConstraintConfig.Network.NOT_REQUIRED, ConstraintConfig.Battery.NOT_REQUIRED,
                ConstraintConfig.Charging.NOT_REQUIRED, ConstraintConfig.Storage.NOT_REQUIRED, ConstraintConfig.DeviceIdle.NOT_REQUIRED)
            SpearServiceLoader.getService(IDownloadService::class.java)!!.build(request)
                .addListener(ScheduleConfig(0, 0, 1000, anyState))

            val file = File(folder, "bundle.zip")
            StartBackends.idleUntil("the download") { file.length() == content.size.toLong() }
            assertArrayEquals(content, file.readBytes())
            val work = WorkManager.getInstance(app).getWorkInfosByTag("WorkerBuilder.DownloadTag")
            StartBackends.idleUntil("the request cancelled") { work.get().single().state == WorkInfo.State.CANCELLED }
        } finally {
            server.stop(0)
        }
    }
}
