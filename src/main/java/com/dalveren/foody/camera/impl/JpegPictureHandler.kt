/*
 * Takes the JPEG bytes delivered by the legacy Android camera and passes them, together with the
 * rotation, orientation, quality and file-size settings from JpegConfig, to Storage's save flow
 * inside a coroutine.
 */
package com.dalveren.foody.camera.impl

import android.hardware.Camera
import camera.ResultCallback
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager.logWarning

class JpegPictureHandler(private val config: JpegConfig) : Camera.PictureCallback {

    /**
     * Records the settings at warning level once, when the handler is built.
     */
    init {
        logWarning("JpegPictureHandler") {
            """
            saveRotation[${config.saveRotation}]
            orientation[${config.cameraOrientation}]
            quality[${config.quality}]
            """
        }
    }

    override fun onPictureTaken(data: ByteArray?, camera: Camera?) {
        // GlobalScope ties the save to no lifecycle; data goes on as given, even if null, and
        // camera is never used.
        GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
            logWarning("JpegPictureHandler") {
                "onPictureTaken() >>> start execute saving"
            }
            Storage.pictureSaveFlow(
                data,
                config.saveListener, Storage.SaveConfig(
                    config.saveRotation,
                    config.cameraOrientation, config.quality, config.maxFileSize
                )
            )
        }
    }

    /**
     * Everything except saveListener is copied into Storage.SaveConfig in the order rotation,
     * orientation, quality, maxFileSize; the listener is passed separately and may be null.
     */
    data class JpegConfig(
        val saveRotation: Int,
        val saveListener: ResultCallback?,
        val cameraOrientation: Int,
        val quality: Int,
        val maxFileSize: Long
    )
}
