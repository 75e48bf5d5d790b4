package permissions

import android.content.Context
import app.permission3.PermissionChecker

object PermissionUtils {

    /**
     * True only when every given permission is granted; no permissions at all counts as granted.
     */
    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        val checker = PermissionChecker(context)
        return permissions.all { checker.hasPermission(it) }
    }
}
