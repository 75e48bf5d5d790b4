/*
 * Supplies the message logged before the kicked-device dialog is shown in the foreground.
 */
package com.dalveren.foody.driver.login.business


internal object OnDeviceBeenKickedShowDialog : Function0<String> {
    override fun invoke(): String {
        return "on device been kicked, show logout dialog."
    }
}
