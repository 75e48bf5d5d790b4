/*
 * A stateless singleton that supplies fixed log text for a successful AppsFlyer start.
 */
package com.dalveren.foody.driver.appsflyer

internal object StartSucceedMessage : () -> String {

    override fun invoke(): String = "start appsflyer succeed."
}
