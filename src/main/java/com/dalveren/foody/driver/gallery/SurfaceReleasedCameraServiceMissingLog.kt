/*
 * Returns the fixed onSurfaceViewReleased() message for failing to get the camera service
 * instance.
 */
package com.dalveren.foody.driver.gallery

import kotlin.jvm.functions.Function0

object SurfaceReleasedCameraServiceMissingLog : Function0<String> {

  override fun invoke(): String {
    return "onSurfaceViewReleased() >>> fail to get camera service instance"
  }
}
