/*
 * Reports whether one permission is held, using checkCallingOrSelfPermission below API 23 and
 * ContextCompat.checkSelfPermission from API 23 on, comparing each against PERMISSION_GRANTED.
 */
package app.permission3

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

class PermissionChecker {

    private val context: Context

    constructor(context: Context) {
        this.context = context
    }


    /**
     * Synchronized on the instance, so concurrent calls on one checker run one at a time.
     */
    @Synchronized
    fun hasPermission(permission: String): Boolean {

        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(permission)
        } else {
            PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                context,
                permission
            )
        }
    }
}
