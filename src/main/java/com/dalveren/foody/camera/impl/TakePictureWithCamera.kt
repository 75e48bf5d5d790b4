/*
 * Takes a JPEG picture with the camera held in CameraWrapper and passes the result to a
 * JpegPictureHandler. The handler is configured with a rotation, the listener, the sensor
 * orientation, the quality and a file-size limit. With no camera, it logs and runs failureBlock
 * instead. A RuntimeException from the orientation lookup or from the capture goes to the
 * listener's onFailure.
 */
package com.dalveren.foody.camera.impl

import app.log3.LogManager
import camera.ResultCallback

internal fun CameraService.takePictureWithCamera(
    failureBlock: (() -> Unit)?,
    angle: Int,
    listener: ResultCallback?,
    quality: Int,
    maxFileSize: Long
) {
    // When the camera is missing, only failureBlock is told and the listener gets no callback.
    val camera = CameraService.CameraWrapper.camera ?: kotlin.run {
        LogManager.logFatal("CameraService", CameraWrapperAsyncCameraMissingLog())
        failureBlock?.invoke()
        return
    }
    try {
        val cameraOrientation = CameraService.CameraWrapper.cameraFacing?.let {
            val cameraId = CameraUtils.getCameraId(it)
            CameraUtils.getCameraOrientation(cameraId).also { orientation ->
                LogManager.logWarning("CameraService") {
                    "takePicture() >>> facing[$it] cameraId[$cameraId] orientation[$orientation]"
                }
            }
        } ?: kotlin.run {
            LogManager.logFatal("CameraService") {
                "takePicture() >>> use default camera.orientation 0"
            }
            0
        }
        // Example rotations: angle 90 gives 180 for both back and front cameras; angle 0 gives 90
        // for back and 270 for front.
        camera.takePicture(
            null,
            null,
            JpegPictureHandler(
                JpegPictureHandler.JpegConfig(
                    // the picture rotation is counted the other way round for the front camera
                    if (isFrontCamera()) (270 - angle) % 360 else (angle + 90) % 360,
                    listener,
                    cameraOrientation,
                    quality,
                    maxFileSize
                )
            )
        )
    } catch (e: RuntimeException) {
        LogManager.logInfo("CameraService") {
            "takePicture() >>> RuntimeException while taking pictures"
        }
        listener?.onFailure(e)
    }
}
