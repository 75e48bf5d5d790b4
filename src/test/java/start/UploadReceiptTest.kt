package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.databinding3.UploadReceiptBinding
import com.dalveren.apm.filecache.service.FileCacheService
import com.dalveren.foody.driver.global.DriverApplication
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.gallery.CameraActivity
import com.dalveren.foody.driver.order.uploadreceipt.UploadReceiptActivity
import java.io.File
import java.time.Duration
import jsengine.JsHost
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The order page's JS asks the home for a receipt (RN Order.uploadReceipt); the receipt page
 * opens, the driver takes a photo and submits it. The upload service that the app's
 * UploaderInitTask set up at start sends it to the file host stand-in, the page keeps the file's
 * URL for its delivery and hands it back, and JS's promise gets it, with the events in a phone's
 * order: the home gets the page's result before it resumes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DriverApplication::class, shadows = [ServiceHost::class, NativeLibraryHost::class, NativeLibraryHost.YogaHandles::class])
class UploadReceiptTest {
    companion object {
        @ClassRule
        @JvmField
        val backends = StartBackends.Running()
    }

    @Test
    fun aReceiptPhotoReachesTheFileHostAndTheOrderPagesPromise() {
        val app = RuntimeEnvironment.getApplication()
        StartBackends.logIn()
        val home = OrderSteps.reactHome()

        // JS: NativeModules.Order.uploadReceipt(JSON.stringify({deliveryId, pageType}))
        val order = home.get().reactContext!!.catalystInstance.getNativeModule("Order")!!
        val promise = JsHost.call(order, "uploadReceipt", """{"deliveryId":"D42","pageType":"detail"}""")
        val opened = OrderSteps.startedForResult(home.get(), UploadReceiptActivity::class.java)
        home.pause().stop()
        val page = Robolectric.buildActivity(UploadReceiptActivity::class.java, opened.intent).setup().visible()
        val binding = OrderSteps.binding<UploadReceiptBinding>(page.get())

        // The driver taps the empty picture, and the camera page hands back the photo it took.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding.previewImage.performClick()
        val camera = OrderSteps.startedForResult(page.get(), CameraActivity::class.java)
        val bytes = ByteArray(5000) { (it * 31).toByte() }
        val photo = File(app.cacheDir, "receipt.jpg").apply { writeBytes(bytes) }
        shadowOf(page.get()).receiveResult(camera.intent, Activity.RESULT_OK,
            Intent().putExtra(CameraActivity.KEY_PICTURE_PATH, """[{"path":"${photo.path}"}]"""))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        binding.btnUpload.performClick()
        OrderSteps.framesUntil("the receipt uploaded") { page.get().isFinishing }

        OrderSteps.handBack(home, page, opened)
        OrderSteps.framesUntil("JS's answer") { promise.settled }

        val md5 = CameraSteps.md5(bytes)
        assertArrayEquals(bytes, StartBackends.fileHost.file(md5))
        val fileId = GlobalConfig.cfFileUrl + md5
        assertEquals("""{"uploaded":true,"receiptId":"$fileId"}""", promise.value)
        assertEquals(fileId, File(FileCacheService.fetch("receipt").path, "D42").readText().trim())
    }
}
