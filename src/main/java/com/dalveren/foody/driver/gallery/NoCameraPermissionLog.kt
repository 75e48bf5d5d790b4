/*
 * Returns a fixed createCamera() message saying camera permission is missing.
 */
package com.dalveren.foody.driver.gallery

import kotlin.jvm.functions.Function0

object NoCameraPermissionLog : Function0<String> {

  override fun invoke(): String {
    return "createCamera() >>> no camera permission"
  }
}
