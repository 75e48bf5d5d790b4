/*
 * Contract for asking the user for the app's permissions and suspending until an outcome is known.
 */
package com.dalveren.foody.driver.global.permission

import android.app.Activity
import androidx.annotation.AnyThread

internal interface IRequestPermissionHelper {
    enum class RequestPermissionResult {
        GRANTED, DENIED, CANCELLED
    }

    @AnyThread
    suspend fun requestAppPermissions(activity: Activity): RequestPermissionResult
}
