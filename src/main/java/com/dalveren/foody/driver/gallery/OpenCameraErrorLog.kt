/*
 * Formats an open-camera error message; a null exception shows up as the text null.
 */
package com.dalveren.foody.driver.gallery

import kotlin.jvm.functions.Function0

class OpenCameraErrorLog(
  private val e: Exception?
) : Function0<String> {

  override fun invoke(): String {
    return "IOpenCameraObserver.onError() >>> Exception while creating:$e"
  }
}
