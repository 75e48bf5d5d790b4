/*
 * Returns the fixed open-camera success message, with nothing after the marker.
 */
package com.dalveren.foody.driver.gallery

import kotlin.jvm.functions.Function0

object OpenCameraSuccessLog : Function0<String> {

  override fun invoke(): String {
    return "IOpenCameraObserver.onSuccess() >>> "
  }
}
