/*
 * Keepable data payload recording a toggle type string and whether that toggle is on.
 */
package com.dalveren.foody.driver.tracker.settings

import androidx.annotation.Keep

@Keep
data class SettingsTrackInfo(
  val toggle_type: String = "",
  val is_toggle_on: Boolean = false
)
