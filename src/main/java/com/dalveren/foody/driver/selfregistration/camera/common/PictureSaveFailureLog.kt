/*
 * Builds log text for a failed picture save, embedding the throwable's toString output.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

internal class PictureSaveFailureLog(
    private val e: Throwable
): Function0<String> {

    override fun invoke(): String {
        return "picture.onPictureSaveFailure() >>> Exception:$e"
    }
}
