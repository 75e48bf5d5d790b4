/*
 * Fixed log text marking that surface release has finished.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

// surface 释放时打印的日志
object SurfaceReleasedDoneLog : () -> String {
    override fun invoke() = "onSurfaceViewReleased() >>> done"
}
