/*
 * Returns a fixed log message saying picture taking had no camera implementation instance.
 */
package com.dalveren.foody.driver.gallery

internal object PictureMissingCameraLog : () -> String {
    override fun invoke(): String {
        return "picture() >>> missing Camera implement instance"
    }
}
