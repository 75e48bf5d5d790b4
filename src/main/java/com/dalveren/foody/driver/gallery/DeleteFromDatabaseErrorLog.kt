/*
 * Formats a deleteFromDatabase() failure message, with the throwable's string form on a new line
 * after the prefix.
 */
package com.dalveren.foody.driver.gallery

import kotlin.jvm.functions.Function0

class DeleteFromDatabaseErrorLog(
  private val t: Throwable
) : Function0<String> {

  override fun invoke(): String {
    return "deleteFromDatabase() >>> exception while delete from ContentResolver:\n$t"
  }
}
