/*
 * Builds a log message reporting a flash-mode change from the current EnumFlashLight value to the
 * next one, using each value's string form.
 */
package com.dalveren.foody.driver.gallery

import com.dalveren.foody.camera.service.EnumFlashLight

/**
 * 日志：切换闪灯状态
 */
internal class SwitchFlashLog(
    private val currentMode: EnumFlashLight,
    private val nextMode: EnumFlashLight
) : () -> String {
    override fun invoke(): String {
        return "switchFlash() >>> switch flash mode from[$currentMode] to [$nextMode]"
    }
}
