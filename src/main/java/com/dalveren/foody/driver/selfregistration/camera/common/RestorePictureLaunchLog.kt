/*
 * Builds log text announcing removal of the latest picture at the given path.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

internal class RestorePictureLaunchLog(
    private val path: String
): Function0<String> {

    override fun invoke(): String {
        return "restorePicture() >>> launch rm latest picture:$path"
    }
}
