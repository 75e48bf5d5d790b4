/*
 * Gson wrapper around the driver's restriction info; toString prints it in brackets followed by a
 * newline.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class DriverResponse(
  @SerializedName("driver")
  val driver: DriverRestrictionInfo? = null
) {

  override fun toString(): String {
    return StringBuilder()
      .apply {
        append("driver:[")
        append(driver)
        append("]\n")
      }
      .toString()
  }
}
