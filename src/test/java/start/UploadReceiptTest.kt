package start

import com.dalveren.apm.filecache.service.FileCacheService
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.order.uploadreceipt.UploadReceiptState
import com.dalveren.foody.driver.order.uploadreceipt.UploadReceiptViewModel
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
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
        StartBackends.idleUntil("the receipt kept") { model.state.value == UploadReceiptState.FINISH && receipt.isFile }

        assertArrayEquals(bytes, StartBackends.fileHost.file(md5))
        assertEquals(GlobalConfig.cfFileUrl + md5, model.fileId)
        assertEquals(model.fileId, receipt.readText().trim())
    }
}
