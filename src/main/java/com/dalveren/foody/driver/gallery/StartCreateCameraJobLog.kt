/*
 * Returns the fixed log text startCreateCameraJob whenever it is invoked.
 */
package com.dalveren.foody.driver.gallery

internal object StartCreateCameraJobLog : () -> String {
    override fun invoke(): String {
        return "startCreateCameraJob"
    }
}
