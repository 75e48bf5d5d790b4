/*
 * Produces, when invoked, log text for a failed attribution-data request, message included.
 */
package com.dalveren.foody.driver.appsflyer

internal class AttributionFailureMessage(
    private val errorMessage: String?
) : () -> String {

    override fun invoke(): String = "get attribution data failed. msg=$errorMessage"
}
