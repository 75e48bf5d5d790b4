/*
 * Supplies a preview-start RuntimeException log message, built when invoked, with the exception
 * appended.
 */
package com.dalveren.foody.camera.impl

internal class StartPreviewRuntimeExceptionLog(private val e: RuntimeException) : () -> String {
    override fun invoke(): String {
        return "startPreview() >>> RuntimeException while starting preview" + e
    }
}
