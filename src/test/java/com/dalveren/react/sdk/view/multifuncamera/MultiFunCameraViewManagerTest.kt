package com.dalveren.react.sdk.view.multifuncamera

import android.Manifest
import android.app.Application
import app.camera.capture.ScanCodeController
import android.graphics.ImageFormat
import android.os.Looper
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
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.engine.offset.Angles
import com.otaliastudios.cameraview.frame.ByteBufferFrameManager
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.size.Size
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * scans the preview until JS's stopScanning, and startScanning scans again; a preview frame holding
 * a QR code reaches JS as onResult with the decoded text.
 */
@RunWith(RobolectricTestRunner::class)
class MultiFunCameraViewManagerTest {

    private val qrMode = """{"mode":1,"config":{"isTorchOn":false,"facingMode":0}}"""

    private fun cameraView(runtime: CommonViewRuntime, activeConfig: String): MultiFunCameraView =
        (runtime.manager as MultiFunCameraViewManager).createView(runtime.themed,
            ReactStylesDiffMap(JavaOnlyMap.of("activeConfig", activeConfig)), null, JSResponderHandler())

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
    fun theQrModeScansUntilJsStopsIt() {
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(Manifest.permission.CAMERA)
        val runtime = CommonViewRuntime("CameraView")
        val manager = runtime.manager as MultiFunCameraViewManager

        // JS: <CameraView activeConfig={JSON.stringify({mode: 1, config})}/> starts scanning the preview.
        val view = cameraView(runtime, qrMode)
        val scanner = view.state as ScanCodeController
        assertTrue(scanner.scanning.get())
        manager.receiveCommand(view, manager.commandsMap["stopScanning"]!!, JavaOnlyArray())
        assertFalse(scanner.scanning.get())
        manager.receiveCommand(view, manager.commandsMap["startScanning"]!!, JavaOnlyArray())
        assertTrue(scanner.scanning.get())
    }

    @Test
    fun aPreviewFrameWithAQrCodeReachesJsAsTheResult() {
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(Manifest.permission.CAMERA)
        val runtime = CommonViewRuntime("CameraView")
        val events = mutableListOf<Event<*>>()
        runtime.uiManager.eventDispatcher.addListener { events.add(it) }
        val view = cameraView(runtime, qrMode)

        // The camera engine's NV21 preview frame: luminance from the QR matrix, then neutral chroma.
        val matrix = QRCodeWriter().encode("order 42", BarcodeFormat.QR_CODE, 240, 240)
        val nv21 = ByteArray(240 * 240 * 3 / 2) { i ->
            if (i < 240 * 240 && matrix[i % 240, i / 240]) 0 else if (i < 240 * 240) -1 else -128
        }
        val frames = ByteBufferFrameManager(1, null)
        frames.setUp(ImageFormat.NV21, Size(240, 240), Angles().apply { setSensorOffset(Facing.BACK, 0) })
        // The engine hands each preview frame to the CameraView's package-private callbacks.
        val callbacks = view.camera.javaClass.getDeclaredField("mCameraCallbacks").apply { isAccessible = true }.get(view.camera)
        callbacks.javaClass.getMethod("dispatchFrame", Frame::class.java).apply { isAccessible = true }
            .invoke(callbacks, frames.getFrame(nv21, 0))

        // The camera's processors run on its own executor; the listener is called on the main looper.
        val deadline = System.currentTimeMillis() + 10_000
        while (events.none { it is ResultEvent<*> } && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).runOneTask()
        }
        val result = (events.single { it is ResultEvent<*> } as ResultEvent<*>).result
        assertEquals(MODE_SCAN_QR_CODE, result.mode)
        assertEquals(listOf("order 42"), (result.result as ScanQRCodeResult).qrCode)
    }
}
