/*
 * Supplies constant log text reporting a missing camera instance during resumeCameraPreview().
 */
package com.dalveren.foody.driver.selfregistration.camera.common

internal object ResumePreviewMissingCameraLog: Function0<String> {

    override fun invoke(): String {
        return "resumeCameraPreview() >>> missing Camera implement instance"
    }
}
