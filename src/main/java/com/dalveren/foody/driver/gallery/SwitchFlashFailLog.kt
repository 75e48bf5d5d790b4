/*
 * Builds a log message reporting a failed flash-mode change that names both the current and the
 * requested EnumFlashLight values, for example from[A] to [B].
 */
package com.dalveren.foody.driver.gallery

import com.dalveren.foody.camera.service.EnumFlashLight

internal class SwitchFlashFailLog(
    private val currentMode: EnumFlashLight,
    private val nextMode: EnumFlashLight
) : () -> String {
    override fun invoke(): String {
        return "switchFlash() >>> " +
            "fail to switch flash mode from[$currentMode] to [$nextMode]"
    }
}
