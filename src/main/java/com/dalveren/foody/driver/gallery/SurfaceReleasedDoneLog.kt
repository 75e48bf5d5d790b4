/*
 * Returns the fixed message marking onSurfaceViewReleased() as done.
 */
package com.dalveren.foody.driver.gallery

import kotlin.jvm.functions.Function0

object SurfaceReleasedDoneLog : Function0<String> {

  override fun invoke(): String {
    return "onSurfaceViewReleased() >>> done"
  }
}
