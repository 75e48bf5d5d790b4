/*
 * File name and URL parsed from the upload response; missing fields stay null.
 */
package app.upload2

import com.google.gson.annotations.SerializedName

data class UploadData(
  @field:SerializedName("file_name")
  val fileName: String? = null,
  @field:SerializedName("url")
  val url: String? = null
) {
  override fun toString(): String = "UploadData(file_name=$fileName, url=$url)"
}
