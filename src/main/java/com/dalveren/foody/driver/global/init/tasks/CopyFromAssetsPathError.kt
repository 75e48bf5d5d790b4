/*
 * Puts a Throwable's message into an asset-path copy error string; a null message prints as null.
 */
package com.dalveren.foody.driver.global.init.tasks

class CopyFromAssetsPathError(private val e: Throwable) : () -> String {
  override fun invoke(): String {
    return "copyFromAssetsPath error:${e.message}"
  }
}
