/*
 * Answers the overlay check by querying a permission content provider for this package's row and
 * reading its currentstate column, where 0 means granted. Every path except a readable first row
 * returns true, including API 23 and below.
 */
package permission

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import app.debug.AppContextHolder
import app.errorreport.GlobalErrorReporter

class VivoPermissionChecker : PermissionChecker {
    override fun isOverlayGranted(context: Context): Boolean {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) return true

        // Reads the state from Vivo's permission provider; a failed or empty query counts as granted.
        val uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity")
        val selection = "pkgname = ?"
        val selectionArgs = arrayOf(context.packageName)

        // runCatching turns an exception from the query into null, so a thrown query and a null
        // cursor both take the early true return.
        val cursor = runCatching { context.contentResolver.query(uri, null, selection, selectionArgs, null) }.getOrNull()
            ?: return true
        try {
            // An empty cursor, meaning no row for this package, skips to the final true.
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("currentstate")) == 0
            }
        } catch (e: Throwable) {
            if (AppContextHolder.isDebug()) {
                Log.d("safelyUse", "block:${e.message}")
            }
            GlobalErrorReporter.report(e, "safelyUse block fail")
        } finally {
            // Closing runs on every path; a close failure is only logged in debug builds and never
            // changes the result.
            try {
                cursor.close()
            } catch (e: Throwable) {
                if (AppContextHolder.isDebug()) {
                    Log.d("safelyUse", "close:${e.message}")
                }
            }
        }
        return true
    }
}
