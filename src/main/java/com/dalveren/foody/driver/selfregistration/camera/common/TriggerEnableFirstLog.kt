/*
 * Reads the view model's enable-camera and preview-running values when invoked, so the log shows
 * their state at logging time, not at construction.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

// _triggerEnable 更新时打印的日志
class TriggerEnableFirstLog(private val model: CommonCameraViewModel) : () -> String {
    override fun invoke() =
        "_triggerEnable.update() >>> surface[${model.mutableEnableCamera.value}] camera[${model.mutablePreviewRunning.value}]"
}
