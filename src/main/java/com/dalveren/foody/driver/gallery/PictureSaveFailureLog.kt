/*
 * Formats a picture-save failure message by adding the throwable's string form to a fixed prefix.
 */
package com.dalveren.foody.driver.gallery

import kotlin.jvm.functions.Function0

class PictureSaveFailureLog(
  private val e: Throwable
) : Function0<String> {

  override fun invoke(): String {
    return "picture.onPictureSaveFailure() >>> Exception:$e"
  }
}
