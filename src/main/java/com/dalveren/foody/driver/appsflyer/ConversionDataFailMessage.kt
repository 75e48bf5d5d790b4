/*
 * Produces, when invoked, log text for a failed conversion-data request, message included.
 */
package com.dalveren.foody.driver.appsflyer

internal class ConversionDataFailMessage(
    private val errorMessage: String?
) : () -> String {

    override fun invoke(): String = "get conversion data failed. msg=$errorMessage"
}
