/*
 * Formats the preferred surface size as width * height; for example, 1080 and 1920 give
 * prefer[1080 * 1920].
 */
package com.dalveren.foody.driver.gallery

import kotlin.jvm.functions.Function0

class SurfaceSizeLog(
  private val preferWidth: Int,
  private val preferHeight: Int,
) : Function0<String> {

  override fun invoke(): String {
    return "onSurfaceViewCreatedOrChanged() >>> prefer[${preferWidth} * ${preferHeight}]"
  }
}
