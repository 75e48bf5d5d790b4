package response2

import com.google.gson.annotations.SerializedName as c

/**
 * Stays null when the response has no exam_url field.
 */
data class FdRegisterResponse(
  @c("exam_url")
  val examUrl: String? = null
)
