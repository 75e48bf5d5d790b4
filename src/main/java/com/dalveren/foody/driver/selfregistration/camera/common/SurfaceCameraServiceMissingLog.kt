/*
 * Fixed log text for when the camera service instance can't be obtained on surface creation or
 * change.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

// 每次surface created或changed时需要打印的日志
object SurfaceCameraServiceMissingLog : () -> String {
    override fun invoke() = "onSurfaceViewCreatedOrChanged() >>> fail to get camera service instance"
}
