/*
 * Formats the hot-update copy's copyResult flag into a message, e.g. copyResult:true.
 */
package com.dalveren.foody.driver.global.init.tasks

class CopyFromHotUpdatePathCopyResult(private val copyResult: Boolean) : () -> String {
  override fun invoke(): String {
    return "copyFromHotUpdatePath->copyResult:${copyResult}"
  }
}
