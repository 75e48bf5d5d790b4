/*
 * Builds deferred log text for a RuntimeException caught around camera parameter access.
 */
package com.dalveren.foody.camera.impl

internal class SetFlashModeParamsFailure(
    private val e: RuntimeException
) : () -> String {
    override fun invoke(): String {
        return "asyncWithCameraParameters() >>> Exception while getting Camera.parameters:$e"
    }
}
