/*
 * Builds a log message announcing the cleanup launch for the given path, which may be null.
 */
package com.dalveren.foody.driver.gallery

internal class RestorePictureLaunchLog(private val path: String?) : () -> String {
    override fun invoke(): String {
        return "restorePicture() >>> launch rm latest picture:${path}"
    }
}
