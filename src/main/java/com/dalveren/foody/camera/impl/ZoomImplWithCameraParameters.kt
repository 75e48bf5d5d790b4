/*
 * Changes the zoom level of the camera held in CameraWrapper. It reads the camera parameters,
 * shifts zoom by (zoomWeight - 1) * 100, clamps the result to [0, maxZoom] and writes the
 * parameters back. Results come back through two BooleanRefs. result becomes true once a zoom is
 * applied and false when zoom is unsupported. errorResult becomes false when the camera is missing
 * or a RuntimeException is thrown. A ref that a path does not touch keeps the value the caller
 * gave it, and errorResult is never set true here.
 */
package com.dalveren.foody.camera.impl

import app.log3.LogManager
import kotlin.jvm.internal.Ref

internal fun zoomImplWithCameraParameters(
    result: Ref.BooleanRef,
    zoomWeight: Float,
    errorResult: Ref.BooleanRef
) {
    val camera = CameraService.CameraWrapper.camera ?: kotlin.run {
        LogManager.logFatal("CameraService") {
            "asyncWithCameraParameters() >>> can't get camera instance"
        }
        Exception("can't get camera instance").let {
            LogManager.logInfo("CameraService") { "zoomImpl() >>> Exception while zooming:$it" }
        }
        errorResult.element = false
        return
    }
    // Any RuntimeException from reading or writing parameters lands in the catch below, which
    // leaves result untouched.
    try {
        camera.parameters.let { parameters ->
            if (!parameters.isZoomSupported) {
                LogManager.logWarning("CameraService") {
                    "zoomImpl() >>> don't support zoom"
                }
                result.element = false
            } else {
                parameters.maxZoom.let { maxZoom ->
                    LogManager.logDebug("CameraService") {
                        "zoomImpl() >>> currentZoom[${parameters.zoom}] zoomWeight[$zoomWeight] max[$maxZoom]"
                    }
                    // keep the new zoom level within [0, maxZoom]
                    (parameters.zoom + (zoomWeight - 1F) * 100F).let {
                        // Example with zoom 10: zoomWeight 1.2 gives 10 + 20 = 30, or 25 if
                        // maxZoom is 25. zoomWeight 0.5 gives -40, which is clamped to 0.
                        if (it > maxZoom)
                            maxZoom
                        else
                            if (it < 0F)
                                0
                            else
                                parameters.zoom + ((zoomWeight - 1F) * 100F).toInt()
                    }.let { zoomParam ->
                        LogManager.logWarning("CameraService") {
                            "zoomImpl() >>> final set zoom.param:$zoomParam"
                        }
                        parameters.zoom = zoomParam
                        result.element = true
                    }
                }
            }
            // Parameters are written back on both branches, even when zoom is unsupported and
            // nothing changed.
            camera.parameters = parameters
        }
    } catch (e: RuntimeException) {
        LogManager.logInfo("CameraService") {
            "asyncWithCameraParameters() >>> Exception while getting Camera.parameters:$e"
        }
        LogManager.logInfo("CameraService") { "zoomImpl() >>> Exception while zooming:$e" }
        errorResult.element = false
    }
}
