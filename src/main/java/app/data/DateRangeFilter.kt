/*
 * Filter holding optional from and to date strings, plus an isCancelled flag that callers must
 * always pass, even as null.
 */
package app.data

import com.google.gson.annotations.SerializedName

class DateRangeFilter(
    @field:SerializedName("fromDate") val fromDate: String? = null,
    @field:SerializedName("toDate") val toDate: String? = null,
    @field:SerializedName("isCancelled") val isCancelled: Boolean?
)
