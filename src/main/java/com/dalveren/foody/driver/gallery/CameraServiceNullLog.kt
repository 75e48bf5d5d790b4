/*
 * Returns a fixed log message saying the system camera could not start without a camera service.
 */
package com.dalveren.foody.driver.gallery

internal object CameraServiceNullLog : () -> String {
    override fun invoke(): String {
        return "Camera service is null, fail to start system camera."
    }
}
