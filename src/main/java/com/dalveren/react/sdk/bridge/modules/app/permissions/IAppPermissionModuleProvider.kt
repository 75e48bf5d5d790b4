package com.dalveren.react.sdk.bridge.modules.app.permissions

import android.app.Activity
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.ReactPermissionResponse
import com.dalveren.web.sdk.bridge.protocol.permissions.CheckPermissionRequest
import com.dalveren.web.sdk.bridge.protocol.permissions.RequestPermissionRequest

/** The app's answers to JS permission checks and requests, on the screen of the caller's tag. */
interface IAppPermissionModuleProvider {
    fun checkAppPermission(
        currentActivity: Activity?,
        reactTag: Int,
        params: CheckPermissionRequest?,
        promise: PromiseResolver<DataResponse<ReactPermissionResponse>?>?
    )

    fun requestAppPermission(
        currentActivity: Activity?,
        reactTag: Int,
        paramsObject: RequestPermissionRequest?,
        promise: PromiseResolver<DataResponse<ReactPermissionResponse>?>?
    )
}
