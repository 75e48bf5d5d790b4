/*
 * Fixed singleton log text used after metering areas are added to the parameters.
 */
package com.dalveren.foody.camera.impl

private object CameraServiceFocusAndMeteringImpl47 : () -> String {
    override fun invoke(): String {
        return "focusAndMeteringImpl() >>> add metering info"
    }
}
