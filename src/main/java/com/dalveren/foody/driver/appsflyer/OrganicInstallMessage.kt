/*
 * A stateless singleton that supplies fixed log text reporting an organic install.
 */
package com.dalveren.foody.driver.appsflyer

internal object OrganicInstallMessage : () -> String {

    override fun invoke(): String = "This is an organic install.."
}
