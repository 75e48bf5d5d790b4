/*
 * Returns the fixed pausePreview() message reporting a missing camera implementation instance.
 */
package com.dalveren.foody.driver.gallery

import kotlin.jvm.functions.Function0

object PausePreviewMissingCameraLog : Function0<String> {

  override fun invoke(): String {
    return "pausePreview() >>> missing Camera implement instance"
  }
}
