/*
 * Builds debug log text naming the new flash state, formatted through the enum's toString.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

import com.dalveren.foody.camera.service.EnumFlashLight

internal class FlashLightUpdateLog(
    private val newFlashState: EnumFlashLight
): Function0<String> {

    override fun invoke(): String {
        return "_flashLightState.update() >>> newState: $newFlashState"
    }
}
