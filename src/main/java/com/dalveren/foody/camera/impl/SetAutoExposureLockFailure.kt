/*
 * Builds deferred log text for a failed auto-exposure lock change, appending the exception.
 */
package com.dalveren.foody.camera.impl

internal class SetAutoExposureLockFailure(
    private val e: Exception
) : () -> String {
    override fun invoke(): String {
        return "setAutoExposureLock() >>> Exception while setting ae lock:$e"
    }
}
