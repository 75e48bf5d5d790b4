/*
 * Supplies the fatal log message for a kick received while not logged in.
 */
package com.dalveren.foody.driver.login.business


internal object OnDeviceBeenKickedNotInLoginState : Function0<String> {
    override fun invoke(): String = "onDeviceBeenKicked() >>> not in login state"
}
