/*
 * Returns a fixed log message saying the picture trigger was disabled.
 */
package com.dalveren.foody.driver.gallery

internal object PictureDisableTriggerLog : () -> String {
    override fun invoke(): String {
        return "picture() >>> disable trigger"
    }
}
