/*
 * Builds log text for a flash mode change from the current mode to the next, using each enum's
 * toString.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

import com.dalveren.foody.camera.service.EnumFlashLight

internal class SwitchFlashLog(
    private val currentMode: EnumFlashLight,
    private val nextMode: EnumFlashLight
): Function0<String> {

    override fun invoke(): String {
        return "switchFlash() >>> switch flash mode from[$currentMode] to [$nextMode]"
    }
}
