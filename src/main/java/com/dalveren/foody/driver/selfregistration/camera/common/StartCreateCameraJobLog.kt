/*
 * Supplies the constant log text startCreateCameraJob.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

internal object StartCreateCameraJobLog: Function0<String> {

    override fun invoke(): String {
        return "startCreateCameraJob"
    }
}
