/*
 * Produces, when invoked, log text showing one conversion attribute as key=value.
 */
package com.dalveren.foody.driver.appsflyer

internal class ConversionAttributeMessage(
    private val entry: Map.Entry<String, Any?>
) : () -> String {

    override fun invoke(): String = "Conversion attribute: ${entry.key}=${entry.value}."
}
