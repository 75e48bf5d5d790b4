/*
 * Fixed createCamera() log text for when preview is already running, so nothing is done.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

// createCamera() 相关日志
object PreviewingLog : () -> String {
    override fun invoke() = "createCamera() >>> previewing, do nothing"
}
