/*
 * Builds deferred log text that puts a fixed prefix before a caller-supplied message.
 */
package com.dalveren.foody.camera.impl

internal class SetAutoExposureLockMessage(
    private val msg: String
) : () -> String {
    override fun invoke(): String {
        return "asyncWithCameraParameters() >>> $msg"
    }
}
