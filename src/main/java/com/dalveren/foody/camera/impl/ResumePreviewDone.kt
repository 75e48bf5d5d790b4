/*
 * Lazily builds the fixed log text reporting a successful preview restart.
 */
package com.dalveren.foody.camera.impl

internal object ResumePreviewDone : () -> String {
    override fun invoke(): String {
        return "resumePreview() >>> done"
    }
}
