/*
 * Picks one permission helper by platform level and forwards both the request and the system's
 * result callback to it, so both reach the same pending-request map.
 */
package com.dalveren.foody.driver.global.permission

import android.app.Activity
import android.os.Build
import app.util.LazyFactory

internal class RequestPermissionHelper : IRequestPermissionHelper {

    private val mDelegate = LazyFactory.lazy {
        // API 30 (R) and above use the V30 helper, and everything older uses V23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            RequestPermissionHelperV30()
        else
            RequestPermissionHelperV23()
    }

    override suspend fun requestAppPermissions(activity: Activity) =
        getDelegate().requestAppPermissions(activity)

    fun getDelegate(): AbstractRequestPermissionHelper = mDelegate.value

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        getDelegate().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
