package com.dalveren.react.sdk.view.multifuncamera

import android.Manifest
import android.app.Application
import android.graphics.ImageFormat
import android.os.Looper
import app.camera.capture.ScanCodeController
import com.dalveren.react.sdk.view.multifuncamera.event.ErrorEvent
import com.dalveren.react.sdk.view.multifuncamera.event.ResultEvent
import com.dalveren.react.sdk.view.protocol.ScanQRCodeResult
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.events.Event
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.otaliastudios.cameraview.engine.offset.Angles
import com.otaliastudios.cameraview.frame.ByteBufferFrameManager
import com.otaliastudios.cameraview.size.Size
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rncommon.CommonViewRuntime

/**
 * JS's <CameraView> (the common RN package): without the camera permission a mode is refused as
 * onError 11; the liveness mode answers onError 22 (its library is not in the build); the QR mode
 * scans the preview, a frame with a QR code reaches JS as onResult, and stopScanning ends the scan.
 */
@RunWith(RobolectricTestRunner::class)
class MultiFunCameraViewManagerTest {

    private val qrMode = """{"mode":1,"config":{"isTorchOn":false,"facingMode":0}}"""

    private fun cameraView(runtime: CommonViewRuntime, activeConfig: String): MultiFunCameraView =
        (runtime.manager as MultiFunCameraViewManager).createView(runtime.themed,
            ReactStylesDiffMap(JavaOnlyMap.of("activeConfig", activeConfig)), null, JSResponderHandler())

    /** One NV21 preview frame of a QR code holding [text]. */
    private fun qrFrame(text: String): com.otaliastudios.cameraview.frame.Frame {
        val side = 240
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        val nv21 = ByteArray(side * side * 3 / 2) { 128.toByte() }
        for (y in 0 until side) for (x in 0 until side) nv21[y * side + x] = if (matrix[x, y]) 0 else -1
        val frames = ByteBufferFrameManager(1, null)
        frames.setUp(ImageFormat.NV21, Size(side, side), Angles())
        return frames.getFrame(nv21, 0L)
    }

    @Test
    fun aModeWithoutCameraPermissionOrLivenessLibraryIsRefused() {
        val runtime = CommonViewRuntime("CameraView")
        val events = mutableListOf<Event<*>>()
        runtime.uiManager.eventDispatcher.addListener { events.add(it) }

        val view = cameraView(runtime, qrMode)
        assertEquals(ERR_NO_CAMERA_NO_PERMISSION, (events.single() as ErrorEvent).errorNo)
        assertNull(view.state)

        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(Manifest.permission.CAMERA)
        (runtime.manager as MultiFunCameraViewManager).setActiveMode(view, """{"mode":3,"config":{}}""")
        assertEquals(ERR_LIVENESS_CHECK_LIBRARY_NOT_AVAILABLE, (events.last() as ErrorEvent).errorNo)
    }

    @Test
    fun aScannedQrCodeReachesJsUntilScanningStops() {
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(Manifest.permission.CAMERA)
        val runtime = CommonViewRuntime("CameraView")
        val manager = runtime.manager as MultiFunCameraViewManager
        val events = mutableListOf<Event<*>>()
        runtime.uiManager.eventDispatcher.addListener { events.add(it) }

        val view = cameraView(runtime, qrMode)
        val scanner = view.state as ScanCodeController
        // What the camera's preview hands its frame processors.
        scanner.frameProcessor.process(qrFrame("order-42"))
        shadowOf(Looper.getMainLooper()).idle()
        val result = (events.filterIsInstance<ResultEvent<*>>().single()).result
        assertEquals(MODE_SCAN_QR_CODE, result.mode)
        assertEquals(listOf("order-42"), (result.result as ScanQRCodeResult).qrCode)

        // A result ends the scan; JS starts the next one, and stops it again.
        manager.receiveCommand(view, manager.commandsMap["startScanning"]!!, JavaOnlyArray())
        assertTrue(scanner.scanning.get())
        manager.receiveCommand(view, manager.commandsMap["stopScanning"]!!, JavaOnlyArray())
        scanner.frameProcessor.process(qrFrame("order-43"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, events.filterIsInstance<ResultEvent<*>>().size)
    }
}
