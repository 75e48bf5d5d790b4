/*
 * Fixed singleton log text for the branch that has no focus support and tries only metering.
 */
package com.dalveren.foody.camera.impl

private object CameraServiceFocusAndMeteringImpl41 : () -> String {
    override fun invoke(): String {
        return "focusAndMeteringImpl() >>> didn't support focus, try only metering"
    }
}
