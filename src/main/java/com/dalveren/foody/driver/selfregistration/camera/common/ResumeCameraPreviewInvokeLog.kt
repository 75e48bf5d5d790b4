/*
 * Supplies the constant log text for a resumeCameraPreview() call.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

internal object ResumeCameraPreviewInvokeLog: Function0<String> {

    override fun invoke(): String {
        return "resumeCameraPreview() >>> invoke"
    }
}
