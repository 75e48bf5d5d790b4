/*
 * Turns the auto-exposure lock of the shared CameraService camera on or off according to toggle. A
 * missing camera is logged twice and the task returns without calling anything else. A
 * RuntimeException while changing parameters is logged, not rethrown.
 */
package com.dalveren.foody.camera.impl

import app.log3.LogManager

internal class SetAutoExposureLockTask(private val toggle: Boolean) {

    companion object {
        const val TAG = "CameraService"
    }

    fun run() {
        val camera = CameraService.CameraWrapper.camera
        if (camera == null) {
            LogManager.logFatal(
                TAG,
                SetAutoExposureLockMessage("can't get camera instance")
            )
            LogManager.logInfo(
                TAG,
                SetAutoExposureLockFailure(Exception("can't get camera instance"))
            )
            return
        }
        try {
            // The edited Parameters object must be assigned back to camera.parameters for the lock
            // change to take effect.
            camera.parameters.apply {
                autoExposureLock = toggle
                camera.parameters = this
            }
        } catch (e: RuntimeException) {
            LogManager.logInfo(
                TAG,
                SetAutoExposureLockParamsFailure(e)
            )
            LogManager.logInfo(
                TAG,
                SetAutoExposureLockFailure(e)
            )
        }
    }
}
