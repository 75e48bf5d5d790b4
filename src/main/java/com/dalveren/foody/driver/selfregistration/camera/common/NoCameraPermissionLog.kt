/*
 * Fixed createCamera() log text for when camera permission is absent.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

// createCamera() 相关日志
object NoCameraPermissionLog : () -> String {
    override fun invoke() = "createCamera() >>> no camera permission"
}
