/*
 * Builds, when invoked, a log line prefixing a config value with its getter.
 */
package com.dalveren.foody.driver.global.init.tasks.spp.modules

internal class ConfigValueMessage(private val value: String) : () -> String {
    override fun invoke(): String = "getStringConfig() >>> $value"
}
