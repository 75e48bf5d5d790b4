/*
 * Formats the hot-update copy's deleteResult flag into a message string.
 */
package com.dalveren.foody.driver.global.init.tasks

class CopyFromHotUpdatePathDeleteResult(private val deleteResult: Boolean) : () -> String {
  override fun invoke(): String {
    return "copyFromHotUpdatePath->deleteResult:$deleteResult"
  }
}
