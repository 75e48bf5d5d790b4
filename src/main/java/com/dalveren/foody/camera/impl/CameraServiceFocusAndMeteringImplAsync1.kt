/*
 * Applies a tap rect to the current camera as its focus and metering area. When manual focus is
 * unsupported, it falls back to metering alone. It reads the parameters once, edits that copy and
 * writes it back at the end, so no edit takes effect before that assignment. Autofocus hardware
 * calls are posted to the camera dispatcher. A missing camera or any RuntimeException is logged,
 * and none is rethrown.
 */
package com.dalveren.foody.camera.impl

import android.graphics.Rect
import android.hardware.Camera
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import java.util.ArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private fun CameraService.focusAndMeteringImplAsync(rect: Rect) {
    // This is read once, so the null check and every later use see the same instance.
    val camera = CameraService.CameraWrapper.camera
    if (camera != null) {
        try {
            val parameters: Camera.Parameters = camera.parameters
            //support metering
            if (!isSupportManualFocus()) {
                LogManager.logWarning("CameraService") { "focusAndMeteringImpl() >>> didn't support focus, try only metering" }
                if (isSupportManualExpo()) {
                    // Weight 1000 is the top of the Camera.Area weight range. This branch leaves
                    // the local parameters copy unchanged.
                    val rst = meteringImpl(rect, 1000)
                    LogManager.logWarning("CameraService") { "focusAndMeteringImpl() >>> metering rst:$rst" }
                }
            }
            //support focus
            else {
                val lastFocusMode = getCurrentFocusMode()
                LogManager.logWarning("CameraService") { "focusAndMeteringImpl() >>> support semi-auto focus, lastFocusMode:$lastFocusMode" }
                val focusWrapper = CameraService.CameraWrapper
                // cancelAutoFocus runs on the camera dispatcher, not inline with the parameter
                // edits below.
                GlobalScope.launch(HandlerDispatchers.getCameraDispatcher()) {
                    camera.cancelAutoFocus()
                }
                // Macro mode with one focus area that covers the tap rect at full weight.
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO)
                val focusAreas: MutableList<Camera.Area> = ArrayList()
                focusAreas.add(Camera.Area(rect, 1000))
                parameters.setFocusAreas(focusAreas)
                //同步注入metering，同步对焦
                if (isSupportManualExpo()) {
                    val meteringArea: MutableList<Camera.Area> = ArrayList()
                    meteringArea.add(Camera.Area(rect, 1000))
                    parameters.setMeteringAreas(meteringArea)
                    LogManager.logWarning("CameraService") { "focusAndMeteringImpl() >>> add metering info" }
                }
                val meteringWrapper = CameraService.CameraWrapper
                GlobalScope.launch(HandlerDispatchers.getCameraDispatcher()) {
                    camera.autoFocus { success, _ ->
                        LogManager.logDebug("CameraService") { "focusAndMeteringImpl() >>> onAutoFocus() >>> success:$success" }
                    }
                }
                LogManager.logDebug("CameraService") { "focusAndMeteringImpl() >>> auto focus requested" }
            }
            // Both branches reach this write, so the metering-only branch writes back an unedited
            // copy.
            camera.parameters = parameters
        } catch (e: RuntimeException) {
            LogManager.logInfo("CameraService") {
                "asyncWithCameraParameters() >>> Exception while getting Camera.parameters:$e"
            }
            LogManager.logInfo("CameraService") { "focusAndMeteringImplAsync() >>> $e" }
        }
    } else {
        // With no camera, the error is logged at fatal level and the exception is only logged.
        LogManager.logFatal("CameraService") { "asyncWithCameraParameters() >>> can't get camera instance" }
        val ex = java.lang.Exception("can't get camera instance")
        LogManager.logInfo("CameraService") { "focusAndMeteringImplAsync() >>> $ex" }
    }
}
