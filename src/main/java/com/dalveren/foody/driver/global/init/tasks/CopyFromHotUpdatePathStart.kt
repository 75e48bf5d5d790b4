/*
 * Supplies the fixed message text marking the start of the hot-update copy.
 */
package com.dalveren.foody.driver.global.init.tasks

object CopyFromHotUpdatePathStart : () -> String {
  override fun invoke(): String {
    return "copyFromHotUpdatePath->start"
  }
}
