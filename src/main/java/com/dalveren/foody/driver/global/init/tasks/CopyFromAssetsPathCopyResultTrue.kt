/*
 * Supplies the fixed message text reporting that the asset-path copy succeeded.
 */
package com.dalveren.foody.driver.global.init.tasks

object CopyFromAssetsPathCopyResultTrue : () -> String {
  override fun invoke(): String {
    return "copyFromAssetsPath->copyResult:true"
  }
}
