/*
 * Returns a fixed log message marking a call to resume the camera preview.
 */
package com.dalveren.foody.driver.gallery

internal object ResumeCameraPreviewLog : () -> String {
    override fun invoke(): String {
        return "resumeCameraPreview() >>> invoke"
    }
}
