/*
 * Appends the throwable's message to the text when invoked, showing null if it has none.
 */
package com.dalveren.foody.driver.global.init.tasks.spp.modules

internal class ErrorWithCauseMessage(private val msg: String, private val throwable: Throwable) : () -> String {
    override fun invoke(): String = "$msg, error: ${throwable.message}"
}
