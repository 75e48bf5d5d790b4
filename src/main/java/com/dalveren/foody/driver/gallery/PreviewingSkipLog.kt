/*
 * Returns a fixed createCamera() message saying preview is running, so nothing is done.
 */
package com.dalveren.foody.driver.gallery

import kotlin.jvm.functions.Function0

object PreviewingSkipLog : Function0<String> {

  override fun invoke(): String {
    return "createCamera() >>> previewing, do nothing"
  }
}
