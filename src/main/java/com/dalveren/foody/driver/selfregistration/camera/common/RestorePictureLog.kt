/*
 * Supplies the constant, prefix-only log text for restorePicture().
 */
package com.dalveren.foody.driver.selfregistration.camera.common

internal object RestorePictureLog: Function0<String> {

    override fun invoke(): String {
        return "restorePicture() >>> "
    }
}
