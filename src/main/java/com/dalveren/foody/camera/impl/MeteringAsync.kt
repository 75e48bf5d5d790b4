/*
 * Replaces the camera's metering areas with a single area built from the given rect and weight,
 * then writes the parameters back. It runs synchronously on the caller's thread despite the
 * CoroutineScope receiver. A missing camera or a RuntimeException is only logged, and nothing is
 * returned to report failure.
 */
package com.dalveren.foody.camera.impl

import android.graphics.Rect
import android.hardware.Camera

import com.dalveren.foody.camera.impl.CameraService.CameraWrapper

import kotlinx.coroutines.CoroutineScope

import app.log3.LogManager as Logger

// Sets a single metering area on the current camera's parameters.
internal fun CoroutineScope.meteringAsync(rect: Rect, weight: Int) {
    val camera = CameraWrapper.camera
    if (camera == null) {
        Logger.logFatal("CameraService", AsyncMeteringMsgLog("can't get camera instance"))
        Logger.logInfo("CameraService", MeteringErrorLog(Exception("can't get camera instance")))
        return
    }

    try {
        val params = camera.parameters
        // A fresh list discards earlier metering areas instead of merging with them.
        val areas = mutableListOf<Camera.Area>()
        areas.add(Camera.Area(rect, weight))
        params.meteringAreas = areas
        // Assigning the copy back is the step that applies the area.
        camera.parameters = params
    } catch (e: RuntimeException) {
        Logger.logInfo("CameraService", AsyncMeteringErrorLog(e))
        Logger.logInfo("CameraService", MeteringErrorLog(e))
    }
}
