/*
 * Turns Android's callback-based permission request into a suspend call. requestPermissions stores
 * the coroutine's continuation in a shared map under a request code and asks the activity.
 * onRequestPermissionsResult must receive the activity's forwarded callback; it removes that entry
 * and resumes it with GRANTED or DENIED.
 */
package com.dalveren.foody.driver.global.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import app.log3.LogManager
import app.dialog2.PermissionChecker
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal abstract class AbstractRequestPermissionHelper : IRequestPermissionHelper {
    fun hasAllPermissions(context: Context, permissions: List<String>): Boolean =
        PermissionChecker.hasPermissions(context, *permissions.toTypedArray())

    /**
     * Each entry lives from the request until its matching result. Removing it before resuming
     * means a continuation is resumed at most once, and unknown request codes are ignored.
     */
    protected val pendingContinuations =
        ConcurrentHashMap<Int, Continuation<IRequestPermissionHelper.RequestPermissionResult>>()

    open fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        pendingContinuations.remove(requestCode)?.let {
            // Granted only with at least one result, all equal to PERMISSION_GRANTED. An empty
            // array counts as DENIED.
            val granted = grantResults.isNotEmpty() &&
                grantResults.firstOrNull { res -> res != PackageManager.PERMISSION_GRANTED } == null

            val result = if (granted)
                IRequestPermissionHelper.RequestPermissionResult.GRANTED
            else
                IRequestPermissionHelper.RequestPermissionResult.DENIED

            LogManager.logWarning("AppPermissionManager") {
                "on request permission result. granted = $granted"
            }
            it.resume(result)
        }
    }

    suspend fun requestPermissions(
        activity: Activity,
        permissions: List<String>
    ): IRequestPermissionHelper.RequestPermissionResult =
        suspendCoroutine {
            // The continuation's hash code doubles as the request code to match the result later.
            val requestCode = it.hashCode()
            pendingContinuations[requestCode] = it
            activity.requestPermissions(permissions.toTypedArray(), requestCode)
        }
}
