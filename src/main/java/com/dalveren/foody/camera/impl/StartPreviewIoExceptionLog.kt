/*
 * Supplies a preview IOException log message, built when invoked, with the exception text
 * appended.
 */
package com.dalveren.foody.camera.impl

import java.io.IOException

internal class StartPreviewIoExceptionLog(private val e: IOException) : () -> String {
    override fun invoke(): String {
        return "startPreview() >>> IOException while starting preview$e"
    }
}
