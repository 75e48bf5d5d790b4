/*
 * Gson model holding an optional check-in restriction duration; toString wraps it in brackets and
 * shows null when it is absent.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class TempRestrictCheckin(
  @SerializedName("temp_restrict_checkin")
  val tempRestrictCheckin: Duration? = null
) {

  override fun toString(): String {
    return StringBuilder()
      .apply {
        append("temp_restrict_checkin[")
        append(tempRestrictCheckin)
        append("]")
      }
      .toString()
  }
}
