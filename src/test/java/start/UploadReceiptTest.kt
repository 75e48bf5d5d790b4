package start

import android.os.Looper
import backend.FileHostBackend
import com.dalveren.apm.filecache.service.FileCacheService
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.order.uploadreceipt.UploadReceiptState
import com.dalveren.foody.driver.order.uploadreceipt.UploadReceiptViewModel
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J9: the driver submits a receipt photo on the receipt screen. The upload service that the app's
 * UploaderInitTask set up at start sends it to the file host stand-in, and the screen keeps the
 * file's URL for its delivery.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class])
class UploadReceiptTest {
    companion object {
        private lateinit var fileHost: FileHostBackend

        @BeforeClass
        @JvmStatic
        fun startBackends() {
            StartBackends.start("0901234567:driver-pass")
            fileHost = FileHostBackend.start()
            System.setProperty(FileHostBackend.URL_PROPERTY, fileHost.url())
            System.setProperty(FileHostBackend.TCP_PROPERTY, fileHost.tcpAddress())
        }

        @AfterClass
        @JvmStatic
        fun stopBackends() {
            fileHost.stop()
            System.clearProperty(FileHostBackend.URL_PROPERTY)
            System.clearProperty(FileHostBackend.TCP_PROPERTY)
            StartBackends.stop()
        }
    }

    @Test
    fun aReceiptPhotoReachesTheFileHostAndIsKeptForItsDelivery() {
        val bytes = ByteArray(5000) { (it * 31).toByte() }
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "receipt.jpg").apply { writeBytes(bytes) }
        val md5 = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)))
        val model = UploadReceiptViewModel().apply {
            deliveryId = "D42"
            filePath.value = photo.path
        }

        model.submit()
        val receipt = File(FileCacheService.fetch("receipt").path, "D42")
        val deadline = System.currentTimeMillis() + 20_000
        while (model.state.value != UploadReceiptState.FINISH || !receipt.isFile) {
            check(System.currentTimeMillis() < deadline) { "state ${model.state.value}, error ${model.errorMessage.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertArrayEquals(bytes, fileHost.file(md5))
        assertEquals(GlobalConfig.cfFileUrl + md5, model.fileId)
        assertEquals(model.fileId, receipt.readText().trim())
    }
}
