/*
 * Gson model of three notification switches. Every parameter has a default, so Kotlin generates a
 * no-argument constructor and a missing key reads as enabled.
 */
package app.data

import com.google.gson.annotations.SerializedName

data class NotificationSettings(
    @SerializedName("notification_push_enable")
    val notificationPushEnable: Boolean = true,
    @SerializedName("notification_sound_enable")
    val notificationSoundEnable: Boolean = true,
    @SerializedName("notification_vibration_enable")
    val notificationVibrationEnable: Boolean = true
) {
    /**
     * Prints under the label SystemSettingResponse and shows the push flag as notificationEnable.
     */
    override fun toString(): String {
        return "SystemSettingResponse(notificationEnable=$notificationPushEnable, notificationSoundEnable=$notificationSoundEnable, notificationVibrationEnable=$notificationVibrationEnable)"
    }
}
