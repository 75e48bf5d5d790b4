/*
 * Fixed getFile() log text for a picture larger than 2MB.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

// getFile() 相关日志
object PictureTooLargeLog : () -> String {
    override fun invoke() = "getFile() >>> picture size > 2MB"
}
