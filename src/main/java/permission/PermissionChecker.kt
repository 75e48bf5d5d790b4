/*
 * Common contract for asking whether the context's app may draw overlays.
 */
package permission

import android.content.Context

interface PermissionChecker {
    fun isOverlayGranted(context: Context): Boolean
}
