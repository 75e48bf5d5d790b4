/*
 * Joins the hot-update source path and target path into one message, inserting each string exactly
 * as given.
 */
package com.dalveren.foody.driver.global.init.tasks

class CopyFromHotUpdatePathPaths(private val webSourcePath: String, private val targetPath: String) : () -> String {
  override fun invoke(): String {
    return "copyFromHotUpdatePath->webSourcePath:${webSourcePath} targetPath:${targetPath}"
  }
}
