package response2

import com.google.gson.annotations.SerializedName

/**
 * Gson model whose exam_url field stays null when absent.
 */
data class FdRegisterResponse(
  @SerializedName("exam_url")
  val examUrl: String? = null
)
