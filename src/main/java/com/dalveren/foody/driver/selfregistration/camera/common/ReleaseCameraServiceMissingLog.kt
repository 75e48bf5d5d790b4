/*
 * Fixed log text for when the camera service instance can't be obtained on surface release.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

// surface 释放时打印的日志
object ReleaseCameraServiceMissingLog : () -> String {
    override fun invoke() = "onSurfaceViewReleased() >>> fail to get camera service instance"
}
