/*
 * Builds a two-line log message. The first line holds the removed picture path, and the second
 * holds both deletion results, for example dbDelResult[true]fileDelResult[false].
 */
package com.dalveren.foody.driver.gallery

internal class RestorePictureResultLog(
    private val path: String?,
    private val dbDelResult: Boolean,
    private val fileDelResult: Boolean
) : () -> String {
    override fun invoke(): String {
        return "restorePicture() >>> rm latest picture:${path}\n" +
            "dbDelResult[${dbDelResult}]fileDelResult[${fileDelResult}]"
    }
}
