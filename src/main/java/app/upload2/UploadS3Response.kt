/*
 * Response envelope with code, message and upload data, each null when absent.
 */
package app.upload2

import com.google.gson.annotations.SerializedName

data class UploadS3Response(
  @field:SerializedName("code")
  val code: Int? = null,
  @field:SerializedName("msg")
  val msg: String? = null,
  @field:SerializedName("data")
  val data: UploadData? = null
)
