/*
 * Prepares the shared camera in CameraService.CameraWrapper and starts its preview on the given
 * SurfaceHolder. The steps run in a fixed order. First the orientation is set from the stored
 * facing and continuous focus is enabled. Then preferred sizes are applied through the service,
 * and only after that is the surface attached and the preview started. On success onPreview runs
 * before the requested size is logged.
 */
package com.dalveren.foody.camera.impl

import android.content.Context
import android.view.SurfaceHolder
import app.log3.LogManager
import java.io.IOException

internal class StartPreviewTask(
    private val failureBlock: (() -> Unit)?,
    private val service: CameraService,
    private val preferWidth: Int,
    private val preferHeight: Int,
    private val surfaceHolder: SurfaceHolder,
    private val onPreview: () -> Unit,
    private val context: Context
) {

    companion object {
        const val TAG = "CameraService"
    }

    /**
     * Configures orientation, focus and sizes, then starts preview. A missing camera or a failed
     * preview start is logged and calls failureBlock.
     */
    fun run() {

        val camera = CameraService.CameraWrapper.camera
        if (camera == null) {
            LogManager.logFatal(
                TAG,
                CameraMissingMessage
            )
            failureBlock?.invoke()
            return
        }

        // Rotation is recomputed only when a facing is stored; otherwise the earlier rotation
        // value is kept.
        CameraService.CameraWrapper.cameraFacing?.also {
            CameraService.CameraWrapper.rotation =
                CameraUtils.applyDisplayOrientation(context, it, camera)
        }

        CameraUtils.enableContinuousFocus(camera)

        // Sizes are applied before setPreviewDisplay and startPreview so the preview starts with
        // them already in place.
        service.setPreferPreviewAndPicture(preferWidth, preferHeight)

        try {
            camera.apply {
                setPreviewDisplay(surfaceHolder)
                startPreview()
            }

            onPreview()
            LogManager.logWarning(
                TAG,
                StartPreviewSizeLog(preferWidth, preferHeight)
            )

        } catch (e: IOException) {
            LogManager.logInfo(
                TAG,
                StartPreviewIoFailure(e)
            )
            failureBlock?.invoke()
        } catch (e: RuntimeException) {
            LogManager.logInfo(
                TAG,
                StartPreviewRuntimeFailure(e)
            )
            failureBlock?.invoke()
        }
    }
}
