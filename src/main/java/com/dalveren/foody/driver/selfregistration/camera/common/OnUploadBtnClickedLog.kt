/*
 * Builds fixed-prefix log text that embeds the given path for an upload click.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

internal class OnUploadBtnClickedLog(
    private val path: String
): Function0<String> {

    override fun invoke(): String {
        return "onUploadBtnClicked() >>> path:${path}"
    }
}
