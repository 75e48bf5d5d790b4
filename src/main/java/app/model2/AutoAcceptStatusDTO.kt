/*
 * Gson model pairing the auto-accept enable flag with the ongoing schedule, which is null when
 * omitted.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class AutoAcceptStatusDTO(
  @SerializedName("auto_accept_enable")
  val autoAcceptEnable: Int = 0,

  @SerializedName("ongoing_auto_accept_schedule")
  val autoAcceptSchedule: AutoAcceptSchedule? = null
)
