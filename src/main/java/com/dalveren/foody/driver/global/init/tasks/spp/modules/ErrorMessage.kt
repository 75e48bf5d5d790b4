/*
 * Wraps a fixed error text as a lambda returning it unchanged.
 */
package com.dalveren.foody.driver.global.init.tasks.spp.modules

internal class ErrorMessage(private val msg: String) : () -> String {
    override fun invoke(): String = msg
}
