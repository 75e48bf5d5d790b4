/*
 * Lazily formats the log for the open-camera observer's error callback; a null exception prints as
 * null.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

// createCamera() 相关日志
class OpenCameraErrorLog(private val e: Exception?) : () -> String {
    override fun invoke() = "IOpenCameraObserver.onError() >>> Exception while creating:$e"
}
