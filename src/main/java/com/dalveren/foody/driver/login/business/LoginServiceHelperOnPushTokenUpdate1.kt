/*
 * Log message supplier that puts the given push token into the update line each time it is
 * invoked.
 */
package com.dalveren.foody.driver.login.business

internal class LoginServiceHelperOnPushTokenUpdate1(private val pushToken: String) : () -> String {
    override fun invoke(): String =
        "onPushTokenUpdate() >>> push token updated[$pushToken]"
}
