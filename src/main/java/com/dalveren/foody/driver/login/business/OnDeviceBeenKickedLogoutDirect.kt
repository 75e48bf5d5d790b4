/*
 * Supplies the message logged when a kicked device is logged out directly in the background.
 */
package com.dalveren.foody.driver.login.business


internal object OnDeviceBeenKickedLogoutDirect : Function0<String> {
    override fun invoke(): String {
        return "on device been kicked, logout directly when app is in background."
    }
}
