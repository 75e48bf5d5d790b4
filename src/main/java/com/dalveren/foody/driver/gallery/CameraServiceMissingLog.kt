/*
 * A no-argument function returning a fixed message: the camera service instance could not be
 * obtained.
 */
package com.dalveren.foody.driver.gallery

import kotlin.jvm.functions.Function0

object CameraServiceMissingLog : Function0<String> {

  override fun invoke(): String {
    return "onSurfaceViewCreatedOrChanged() >>> fail to get camera service instance"
  }
}
