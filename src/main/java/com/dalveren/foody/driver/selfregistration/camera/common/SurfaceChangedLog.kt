/*
 * Lazily formats the surface created-or-changed log with the preferred size; for example, width
 * 1280 and height 720 print as prefer[1280 * 720].
 */
package com.dalveren.foody.driver.selfregistration.camera.common

// 每次surface created或changed时需要打印的日志
class SurfaceChangedLog(private val preferWidth: Int, private val preferHeight: Int) : () -> String {
    override fun invoke() = "onSurfaceViewCreatedOrChanged() >>> prefer[$preferWidth * $preferHeight]"
}
