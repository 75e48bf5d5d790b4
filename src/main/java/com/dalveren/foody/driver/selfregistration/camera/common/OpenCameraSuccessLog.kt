/*
 * Fixed log text for the open-camera observer's success callback, with no details appended.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

// createCamera() 相关日志
object OpenCameraSuccessLog : () -> String {
    override fun invoke() = "IOpenCameraObserver.onSuccess() >>> "
}
