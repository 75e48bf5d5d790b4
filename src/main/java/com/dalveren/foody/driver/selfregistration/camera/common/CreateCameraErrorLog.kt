/*
 * Lazily builds the createCamera() failure log text, embedding the error message, which may be
 * null.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

// createCamera() 相关日志
class CreateCameraErrorLog(private val errMsg: String?) : () -> String {
    override fun invoke() = "createCamera() >>> $errMsg"
}
