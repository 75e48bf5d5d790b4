/*
 * Gson model of an auto-accept schedule's status and enable flag, both zero when absent.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class AutoAcceptSchedule(
  @SerializedName("schedule_status")
  val scheduleStatus: Int = 0,

  @SerializedName("auto_accept_enable")
  val autoAcceptEnable: Int = 0
)
