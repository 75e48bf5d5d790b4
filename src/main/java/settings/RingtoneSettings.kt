/*
 * Stores the chosen ringtone as a URI string and a title under separate keys in one preference
 * file. The delegates stay private, so callers see only the two String properties.
 */
package settings

import storage.pref.StringPrefDelegate

object RingtoneSettings {

    private val ringtoneUriSp = StringPrefDelegate(
        spName = "ringtone_uri_sp",
        key = "ringtone_uri_key",
        defaultValue = ""
    )
    private val ringtoneTitleSp = StringPrefDelegate(
        spName = "ringtone_uri_sp",
        key = "ringtone_title_key",
        defaultValue = ""
    )


    var ringtoneUri: String by ringtoneUriSp
    var ringtoneTitle: String by ringtoneTitleSp
}
