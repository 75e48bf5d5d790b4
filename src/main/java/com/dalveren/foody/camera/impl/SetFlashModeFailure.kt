/*
 * Builds deferred log text for a failed flash mode change, appending the exception.
 */
package com.dalveren.foody.camera.impl

internal class SetFlashModeFailure(
    private val e: Exception
) : () -> String {
    override fun invoke() = "setFlashMode() >>> Exception while setting flash mode:$e"
}
