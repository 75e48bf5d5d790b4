/*
 * Fixed getFile() log text for when the picture is absent.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

// getFile() 相关日志
object PictureMissingLog : () -> String {
    override fun invoke() = "getFile() >>> picture missed!"
}
