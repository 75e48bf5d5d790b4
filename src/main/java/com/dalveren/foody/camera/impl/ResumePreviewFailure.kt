/*
 * Builds deferred log text for a failed preview restart, appending the caught exception.
 */
package com.dalveren.foody.camera.impl

internal class ResumePreviewFailure(
    private val e: RuntimeException
) : () -> String {
    override fun invoke(): String {
        return "resumePreview() >>> RuntimeException while stop preview:$e"
    }
}
