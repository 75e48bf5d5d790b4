package com.dalveren.react.sdk.view.multifuncamera

import android.Manifest
import android.app.Application
import app.camera.capture.ScanCodeController
import com.dalveren.react.sdk.view.multifuncamera.event.ErrorEvent
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.events.Event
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
 * scans the preview until JS's stopScanning, and startScanning scans again.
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
}
