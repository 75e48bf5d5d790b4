package start

import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.download.schedule.ScheduleConfig
import app.services.SpearServiceLoader
import com.dalveren.android.download.impl.DownloadServiceTest
import com.dalveren.android.download.service.IDownloadService
import com.dalveren.android.download.service.wm.ConstraintConfig
import com.dalveren.foody.driver.global.DriverApplication
import download2.DownloadRequest2
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs

/**
 * A download scheduled on WorkManager (the download test page's path) runs in DownloadWorker
 * through the download service that the start's DownloadInitTask set up, and ends its work.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class DownloadWorkerStartTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aScheduledDownloadRunsInItsWorker() {
        val content = ByteArray(3000) { (it % 199).toByte() }
        val server = DownloadServiceTest.fileHost("/files/voice.zip", content)
        try {
            // The app declares no WorkManager set-up; on a phone the library's start-up provider
            // makes the default one in the app's (default) process, as here.
            WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
            val service = SpearServiceLoader.getService(IDownloadService::class.java)!!
            StartBackends.idleUntil("the start") { true }
            val folder = File(app.filesDir, "downloads").apply { mkdirs() }
            // The phone's free space (Robolectric's storage has none): OkDownload checks it before it sizes the file.
            ShadowStatFs.registerStats(folder, 1000, 1000, 1000)
            val request = DownloadRequest2("http://127.0.0.1:${server.address.port}/files/voice.zip", folder).withFilename("voice.zip")
            val anyNetwork = ConstraintConfig(
                ConstraintConfig.Network.NOT_REQUIRED, ConstraintConfig.Battery.NOT_REQUIRED,
                ConstraintConfig.Charging.NOT_REQUIRED, ConstraintConfig.Storage.NOT_REQUIRED,
                ConstraintConfig.DeviceIdle.NOT_REQUIRED
            )
            // What the download test page does with the schedule its dialog confirmed.
            service.build(request).addListener(ScheduleConfig.Builder().setInitialDelayMs(0).setConstraints(anyNetwork).build())

            val file = File(folder, "voice.zip")
            StartBackends.idleUntil("the worker's download") { file.length() == content.size.toLong() }
            assertArrayEquals(content, file.readBytes())
            StartBackends.idleUntil("the work's end") {
                WorkManager.getInstance(app).getWorkInfosByTag("WorkerBuilder.DownloadTag").get().all { it.state == WorkInfo.State.CANCELLED }
            }
        } finally {
            server.stop(0)
        }
    }
}
