/*
 * Supplies the fixed message text marking the start of the asset-path copy.
 */
package com.dalveren.foody.driver.global.init.tasks

object CopyFromAssetsPathStart : () -> String {
  override fun invoke(): String {
    return "copyFromAssetsPath->start"
  }
}
