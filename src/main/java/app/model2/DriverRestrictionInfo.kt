/*
 * Gson model of a driver's check-in restriction and whitelist records; DriverDetail scans the
 * records for the hub whitelist entry.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class DriverRestrictionInfo(
  @SerializedName("driver_restriction")
  val driverRestriction: TempRestrictCheckin? = null,

  @SerializedName("whitelist_records")
  val whitelistRecords: List<TypeValuePair>? = null
) {

  override fun toString(): String {

    return StringBuilder()
      .apply {
        append("driver_restriction:[")
        append(driverRestriction)
        append("]\n")
        append("whitelist_records:[")
        // Records are appended back to back with no separator, and a null list leaves the brackets
        // empty.
        whitelistRecords?.let { list ->
          list.forEach {
            append(it)
          }
        }
        append("]\n")
      }
      .toString()
  }
}
