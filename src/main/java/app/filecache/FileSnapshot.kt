/*
 * One listed entry: its name, path, directory flag and FileUtils size.
 */
package app.filecache

data class FileSnapshot(
  val name: String,
  val path: String,
  val isDirectory: Boolean,
  val sizeInKB: Long
)
