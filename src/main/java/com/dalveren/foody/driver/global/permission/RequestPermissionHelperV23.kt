/*
 * Permission flow used below API 30. It returns GRANTED at once when every permission from
 * LocationPermissions.getAllPermissions is already held. Otherwise it requests them all and
 * suspends until the forwarded result arrives.
 */
package com.dalveren.foody.driver.global.permission

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi
import app.log3.LogManager
import app.permissions.LocationPermissions

@RequiresApi(Build.VERSION_CODES.M)
internal class RequestPermissionHelperV23 : AbstractRequestPermissionHelper() {

    override suspend fun requestAppPermissions(activity: Activity): IRequestPermissionHelper.RequestPermissionResult {
        if (hasAllPermissions(activity, LocationPermissions.getAllPermissions())) {
            LogManager.logWarning("AppPermissionManager.V19") {
                "already have all the permissions needed by the app."
            }
            return IRequestPermissionHelper.RequestPermissionResult.GRANTED
        }

        LogManager.logWarning("AppPermissionManager.V19") {
            "don't have all permissions needed by app, should request for it."
        }
        // Requests the full list again, not just the missing ones. The result is DENIED unless
        // every one is granted.
        return requestPermissions(activity, LocationPermissions.getAllPermissions())
    }
}
