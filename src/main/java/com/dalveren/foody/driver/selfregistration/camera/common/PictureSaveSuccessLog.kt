/*
 * Builds log text for a successful picture save, embedding the saved path.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

internal class PictureSaveSuccessLog(
    private val path: String
): Function0<String> {

    override fun invoke(): String {
        return "picture.onPictureSaveSuccess() >>> path:$path"
    }
}
