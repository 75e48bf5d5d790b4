/*
 * Supplies constant log text for picture() when its trigger is disabled.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

internal object PictureDisableTriggerLog: Function0<String> {

    override fun invoke(): String {
        return "picture() >>> disable trigger"
    }
}
