package permission

import android.content.SharedPreferences

/**
 * Remembers which Android permissions have been asked for before. A permission that was asked
 * for, is still denied and may not be asked again can only be granted from the system settings.
 */
class PermissionStore(private val sp: SharedPreferences?) {

    fun isRequested(permission: String): Boolean = sp?.getBoolean(permission, false) == true

    fun markRequested(permissions: Collection<String>) {
        val editor = sp?.edit() ?: return
        permissions.forEach { editor.putBoolean(it, true) }
        editor.apply()
    }
}
