/*
 * A stateless singleton that supplies fixed log text reporting a non-organic install.
 */
package com.dalveren.foody.driver.appsflyer

internal object NonOrganicInstallMessage : () -> String {

    override fun invoke(): String = "This is a Non-organic install.."
}
