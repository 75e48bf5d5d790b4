/*
 * Builds deferred log text for a failed preferred-size parameter update, appending the exception.
 */
package com.dalveren.foody.camera.impl

internal class SetPreferParamFailure(
    private val e: Exception
) : () -> String {
    override fun invoke(): String {
        return "setPreferPreviewAndPicture() >>> Exception while set param:$e"
    }
}
