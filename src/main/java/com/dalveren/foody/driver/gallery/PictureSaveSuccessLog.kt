/*
 * Builds a log message carrying the saved picture path, and a null path prints as null.
 */
package com.dalveren.foody.driver.gallery

internal class PictureSaveSuccessLog(private val path: String?) : () -> String {
    override fun invoke(): String {
        return "picture.onPictureSaveSuccess() >>> path:${path}"
    }
}
