/*
 * Applies a flash mode chosen from EnumFlashLight to the shared CameraService camera. A missing
 * camera is logged and the task returns without further action. A RuntimeException during the
 * parameter update is logged twice and swallowed, so callers get no failure signal.
 */
package com.dalveren.foody.camera.impl

import android.hardware.Camera
import app.log3.LogManager
import com.dalveren.foody.camera.service.EnumFlashLight

internal class SetFlashModeTask(private val state: EnumFlashLight) {

    companion object {
        const val TAG = "CameraService"
    }

    fun run() {
        val camera = CameraService.CameraWrapper.camera
        if (camera == null) {
            LogManager.logFatal(
                TAG,
                SetFlashModeMessage("can't get camera instance")
            )
            LogManager.logInfo(
                TAG,
                SetFlashModeFailure(Exception("can't get camera instance"))
            )
            return
        }

        try {
            camera.parameters.apply {
                // AUTO and ON map to their own modes, and every other EnumFlashLight value falls
                // through to FLASH_MODE_OFF.
                flashMode = when (state) {
                    EnumFlashLight.AUTO -> Camera.Parameters.FLASH_MODE_AUTO
                    EnumFlashLight.ON -> Camera.Parameters.FLASH_MODE_ON
                    else -> Camera.Parameters.FLASH_MODE_OFF
                }
                // Writing the edited Parameters back to the camera is what makes the new flash
                // mode take effect.
                camera.parameters = this
            }

        } catch (e: RuntimeException) {
            LogManager.logInfo(
                TAG,
                SetFlashModeParamsFailure(e)
            )
            LogManager.logInfo(
                TAG,
                SetFlashModeFailure(e)
            )
        }
    }
}
