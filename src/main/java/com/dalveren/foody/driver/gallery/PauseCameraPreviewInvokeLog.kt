/*
 * Returns a fixed message recording that pauseCameraPreview() was called.
 */
package com.dalveren.foody.driver.gallery

import kotlin.jvm.functions.Function0

object PauseCameraPreviewInvokeLog : Function0<String> {

  override fun invoke(): String {
    return "pauseCameraPreview() >>> invoke"
  }
}
