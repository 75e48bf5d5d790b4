/*
 * Formats the asset-path copy's hasOnBoarding flag into a message string.
 */
package com.dalveren.foody.driver.global.init.tasks

class CopyFromAssetsPathHasOnBoarding(private val hasOnBoarding: Boolean) : () -> String {
  override fun invoke(): String {
    return "copyFromAssetsPath->hasOnBoarding:$hasOnBoarding"
  }
}
