/*
 * Reports overlay permission through Settings.canDrawOverlays, which exists only from API 23 (M)
 * on.
 */
package permission

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi

class OverlayPermissionChecker : PermissionChecker {
    @RequiresApi(Build.VERSION_CODES.M)
    override fun isOverlayGranted(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }
}
