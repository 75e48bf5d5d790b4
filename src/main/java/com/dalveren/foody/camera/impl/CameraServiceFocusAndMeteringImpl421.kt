/*
 * Puts the boolean result of a metering attempt into its log line at invoke time.
 */
package com.dalveren.foody.camera.impl

private class CameraServiceFocusAndMeteringImpl421(private val meteringRst: Boolean) : () -> String {
    override fun invoke(): String {
        return "focusAndMeteringImpl() >>> metering rst:$meteringRst"
    }
}
