/*
 * Requests the app's location permissions in two stages: the base permissions first, then
 * background location only after the user agrees in a tip dialog. requestAppPermissions drives the
 * flow, using getBasePermissions to split background location out of the full list and
 * shouldRequestBackLocationPermission to suspend until the dialog answers. A denial at either
 * stage, or declining the dialog, ends the flow early, and a final check over the full list
 * decides between GRANTED and DENIED.
 */
package com.dalveren.foody.driver.global.permission

import android.Manifest
import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi
import app.concurrent.HandlerDispatchers
import app.log3.LogManager
import app.permissions.LocationPermissions
import com.dalveren.foody.driver.ui.DialogManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

private const val TAG = "AppPermissionManager.V30"

@RequiresApi(Build.VERSION_CODES.M)
internal class RequestPermissionHelperV30 : AbstractRequestPermissionHelper() {

    //在申请权限之前，还是要来检查当前的权限是否已经拥有
    //对于安卓30及以上，就要额外检查后台定位能力的问题
    override suspend fun requestAppPermissions(
        activity: Activity
    ): IRequestPermissionHelper.RequestPermissionResult {
        // The base stage runs first, so background location is asked for only once the base
        // permissions have not been refused; if they are already held, no request is made.
        if (!hasAllPermissions(activity, getBasePermissions())) {
            LogManager.logWarning(TAG) { "don't have base permissions, should request for it." }
            val requestResult = requestPermissions(activity, getBasePermissions())
            // Only DENIED stops here, and any other result falls through to the later stages.
            if (requestResult == IRequestPermissionHelper.RequestPermissionResult.DENIED) {
                LogManager.logFatal(TAG) { "user has denied base permissions." }
                //拒绝了权限申请，就不去请求后台定位权限了
                return IRequestPermissionHelper.RequestPermissionResult.DENIED
            }
        }

        if (!hasAllPermissions(activity, listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))) {
            LogManager.logWarning(TAG) { "don't have the background location permission, should request for it." }

            val shouldRequestBackgroundLocation = shouldRequestBackLocationPermission(activity)
            // Declining the dialog returns CANCELLED rather than DENIED, and no system request for
            // background location is made.
            if (!shouldRequestBackgroundLocation) {
                LogManager.logFatal(TAG) { "user cancelled the request for background location permission." }
                return IRequestPermissionHelper.RequestPermissionResult.CANCELLED
            }

            val requestResult =
                requestPermissions(activity, listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
            if (requestResult == IRequestPermissionHelper.RequestPermissionResult.DENIED) {
                LogManager.logFatal(TAG) { "user has denied the background location permission." }
                return IRequestPermissionHelper.RequestPermissionResult.DENIED
            }
        }

        // The full list is checked again because request results other than DENIED can still leave
        // some permissions missing.
        return if (hasAllPermissions(activity, LocationPermissions.getAllPermissions())) {
            LogManager.logWarning(TAG) { "already have all the permissions needed by the app." }
            IRequestPermissionHelper.RequestPermissionResult.GRANTED
        } else {
            LogManager.logFatal(TAG) { "user denied some permissions needed by the app." }
            IRequestPermissionHelper.RequestPermissionResult.DENIED
        }
    }

    /**
     * Keeps the order of the full list and drops every entry equal to background location.
     */
    fun getBasePermissions(): List<String> {
        return LocationPermissions.getAllPermissions().filter {
            it != Manifest.permission.ACCESS_BACKGROUND_LOCATION
        }
    }

    // Shows the tip dialog on the main dispatcher and resumes with whether the user chose to continue.
    suspend fun shouldRequestBackLocationPermission(activity: Activity): Boolean {
        // The dialog is launched on the main dispatcher, so it is shown there whatever thread the
        // caller uses, and the caller stays suspended until positive resumes true or negative
        // resumes false.
        return suspendCoroutine { coroutine ->
            GlobalScope.launch(HandlerDispatchers.getMainDispatcher()) {
                DialogManager.showLocationPermissionTipDialog(
                    activity,
                    positive = {
                        coroutine.resume(true)
                    },
                    negative = {
                        coroutine.resume(false)
                    }
                )
            }

        }
    }
}
