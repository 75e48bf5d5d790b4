/*
 * Supplies the constant log text for a pauseCameraPreview() call.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

internal object PauseCameraPreviewInvokeLog: Function0<String> {

    override fun invoke(): String {
        return "pauseCameraPreview() >>> invoke"
    }
}
