/*
 * Wraps a fixed message as a no-argument function that returns it.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

internal class UploadS3FailedMessage constructor(private val msg: String) : () -> String {

    override fun invoke(): String {
        return msg
    }
}
