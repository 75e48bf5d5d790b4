/*
 * Builds log text for a failed flash mode change, naming the current and the requested mode
 * through their toString values.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

import com.dalveren.foody.camera.service.EnumFlashLight

internal class SwitchFlashFailLog(
    private val currentMode: EnumFlashLight,
    private val nextMode: EnumFlashLight
): Function0<String> {

    override fun invoke(): String {
        return "switchFlash() >>> fail to switch flash mode from[$currentMode] to [$nextMode]"
    }
}
