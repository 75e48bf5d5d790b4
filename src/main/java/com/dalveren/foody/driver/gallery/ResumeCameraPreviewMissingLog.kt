/*
 * Returns a fixed log message saying the preview resume had no camera implementation instance.
 */
package com.dalveren.foody.driver.gallery

internal object ResumeCameraPreviewMissingLog : () -> String {
    override fun invoke(): String {
        return "resumeCameraPreview() >>> missing Camera implement instance"
    }
}
