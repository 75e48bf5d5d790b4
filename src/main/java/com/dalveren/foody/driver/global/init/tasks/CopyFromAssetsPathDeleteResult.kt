/*
 * Formats the asset-path copy's deleteResult flag into a message, e.g. deleteResult:false.
 */
package com.dalveren.foody.driver.global.init.tasks

class CopyFromAssetsPathDeleteResult(private val deleteResult: Boolean) : () -> String {
  override fun invoke(): String {
    return "copyFromAssetsPath->deleteResult:$deleteResult"
  }
}
