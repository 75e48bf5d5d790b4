/*
 * Produces the same text as the first trigger-enable log, also reading both view model values only
 * when invoked.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

// _triggerEnable 更新时打印的日志
class TriggerEnableSecondLog(private val model: CommonCameraViewModel) : () -> String {
    override fun invoke() =
        "_triggerEnable.update() >>> surface[${model.mutableEnableCamera.value}] camera[${model.mutablePreviewRunning.value}]"
}
