/*
 * Builds log text naming the camera facing passed to asyncPrepare.
 */
package com.dalveren.foody.camera.impl

internal class AsyncPrepareFacingLog(private val facing: Int) : () -> String {
  override fun invoke(): String = "asyncPrepare() >>> facing:$facing"
}
