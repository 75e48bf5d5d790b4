/*
 * Returns the camera service held by CameraServiceLocator on each call, throwing
 * NullPointerException if none has been set yet.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

import camera.CameraServiceLocator
import com.dalveren.foody.camera.service.ICameraService

internal object CameraServiceProvider : Function0<ICameraService> {

    override operator fun invoke(): ICameraService {
        return CameraServiceLocator.cameraService!!
    }
}
