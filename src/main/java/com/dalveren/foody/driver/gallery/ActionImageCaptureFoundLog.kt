/*
 * Returns a fixed log message, when invoked, reporting that an image-capture activity was found.
 */
package com.dalveren.foody.driver.gallery

internal object ActionImageCaptureFoundLog : () -> String {
    override fun invoke(): String {
        return "find activity success ACTION_IMAGE_CAPTURE"
    }
}
