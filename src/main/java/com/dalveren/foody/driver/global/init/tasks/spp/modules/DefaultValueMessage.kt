/*
 * Builds, when invoked, the log line for an empty driver config returning its default.
 */
package com.dalveren.foody.driver.global.init.tasks.spp.modules

internal class DefaultValueMessage(private val defVal: String) : () -> String {
    override fun invoke(): String = "getStringConfig() >>> driverConfig isEmpty, return defVal: $defVal"
}
