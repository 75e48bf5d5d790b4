/*
 * Supplies the camera service held by CameraServiceLocator each time it is invoked, and the result
 * may be null.
 */
package com.dalveren.foody.driver.gallery

import camera.CameraServiceLocator
import com.dalveren.foody.camera.service.ICameraService

internal object CameraServiceProvider : () -> ICameraService? {
    override fun invoke(): ICameraService? {
        // The locator is read on every call with no caching, so a service set later is returned.
        return CameraServiceLocator.cameraService
    }
}
