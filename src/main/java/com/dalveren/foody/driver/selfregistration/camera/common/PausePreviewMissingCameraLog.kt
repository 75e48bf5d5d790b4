/*
 * Supplies constant log text reporting a missing camera instance during pausePreview().
 */
package com.dalveren.foody.driver.selfregistration.camera.common

internal object PausePreviewMissingCameraLog: Function0<String> {

    override fun invoke(): String {
        return "pausePreview() >>> missing Camera implement instance"
    }
}
