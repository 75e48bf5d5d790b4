/*
 * Builds a log message recording the new flash state, formatted from the enum value's string form
 * when invoked.
 */
package com.dalveren.foody.driver.gallery

import com.dalveren.foody.camera.service.EnumFlashLight

/**
 * 日志：更新闪灯状态
 */
internal class FlashLightUpdateLog(private val newFlashState: EnumFlashLight) : () -> String {
    override fun invoke(): String {
        return "_flashLightState.update() >>> newState: $newFlashState"
    }
}
