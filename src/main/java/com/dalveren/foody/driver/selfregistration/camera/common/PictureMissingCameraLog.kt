/*
 * Supplies constant log text reporting a missing camera instance during picture().
 */
package com.dalveren.foody.driver.selfregistration.camera.common

internal object PictureMissingCameraLog: Function0<String> {

    override fun invoke(): String {
        return "picture() >>> missing Camera implement instance"
    }
}
