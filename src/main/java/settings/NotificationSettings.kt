/*
 * Holds three on/off notification switches. Each is persisted as a boolean under its own key in
 * the same preference file, with true as the default.
 */
package settings

import storage.pref.BooleanPrefDelegate

internal class NotificationSettings {

    var notifySwitchSp by BooleanPrefDelegate(
        spName = "notification_settings_sp",
        key = "key_notification_switch",
        defaultValue = true
    )
    var soundSwitchSp by BooleanPrefDelegate(
        spName = "notification_settings_sp",
        key = "key_notification_sound_switch",
        defaultValue = true
    )
    var vibrateSwitchSp by BooleanPrefDelegate(
        spName = "notification_settings_sp",
        key = "key_notification_vibrate_switch",
        defaultValue = true
    )
}
