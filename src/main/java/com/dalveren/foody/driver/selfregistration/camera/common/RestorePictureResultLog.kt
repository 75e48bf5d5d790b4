/*
 * Builds log text with the removed path and both deletion results; the second line reads like
 * dbDelResult[true]fileDelResult[false], with no separator.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

internal class RestorePictureResultLog(
    private val path: String,
    private val dbDelResult: Boolean,
    private val fileDelResult: Boolean
): Function0<String> {

    override fun invoke(): String {
        return "restorePicture() >>> rm latest picture:$path\ndbDelResult" + "[${dbDelResult}]" +
                "fileDelResult[${fileDelResult}]"
    }
}
