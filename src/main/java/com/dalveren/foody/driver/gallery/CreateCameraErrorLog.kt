/*
 * Builds a createCamera() log message by putting the stored error text after a fixed prefix.
 */
package com.dalveren.foody.driver.gallery

import kotlin.jvm.functions.Function0

class CreateCameraErrorLog(
  private val errMsg: String
) : Function0<String> {

  override fun invoke(): String {
    return "createCamera() >>> $errMsg"
  }
}
