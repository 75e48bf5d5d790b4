/*
 * Answers permission check and request calls from the React side by forwarding them to the current
 * activity, but only when that activity's react tag matches the caller's. Both methods follow the
 * same path: a tag check, a cast to PermissionAwareActivity, then a PermissionResultCallback that
 * wraps the boolean list in a DataResponse. Results arrive through the callback, so the promise is
 * resolved there and not when the method returns. A null result list becomes an error response in
 * both methods.
 */
package com.dalveren.react.sdk.bridge.modules.app.permissions

import android.app.Activity
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactTagUtil
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.ReactPermissionResponse
import com.dalveren.web.sdk.bridge.protocol.permissions.CheckPermissionRequest
import com.dalveren.web.sdk.bridge.protocol.permissions.RequestPermissionRequest
import permissions.PermissionAwareActivity
import permissions.PermissionCallbacks

class AppPermissionModuleProvider : IAppPermissionModuleProvider {

    override fun checkAppPermission(
        currentActivity: Activity?,
        reactTag: Int,
        params: CheckPermissionRequest?,
        promise: PromiseResolver<DataResponse<ReactPermissionResponse>?>?
    ) {
        // reject if the activity is not match to given react tag
        if (ReactTagUtil.getReactTag(currentActivity) != reactTag) {
            // A tag mismatch still resolves the promise instead of rejecting it, so callers must
            // inspect the response to tell success from failure.
            promise?.resolve(DataResponse.error())
            return
        }

        (currentActivity as PermissionAwareActivity).checkAppPermissions(params?.permissionList, object : PermissionCallbacks.PermissionResultCallback {

            override fun onResult(permissionResults: List<Boolean>?) {
                if (permissionResults == null) {
                    promise?.resolve(DataResponse.error())
                } else {
                    // The boolean list is passed through unchanged inside ReactPermissionResponse.
                    promise?.resolve(DataResponse.success(ReactPermissionResponse(permissionResults)))
                }
            }
        })
    }

    override fun requestAppPermission(
        currentActivity: Activity?,
        reactTag: Int,
        paramsObject: RequestPermissionRequest?,
        promise: PromiseResolver<DataResponse<ReactPermissionResponse>?>?
    ) {
        // reject if the activity is not match to given react tag
        if (ReactTagUtil.getReactTag(currentActivity) != reactTag) {
            promise?.resolve(DataResponse.error())
            return
        }

        (currentActivity as PermissionAwareActivity).requestPermissions(paramsObject?.permissionList, paramsObject?.popupText, object : PermissionCallbacks.PermissionResultCallback {

            override fun onResult(permissionResults: List<Boolean>?) {
                if (permissionResults == null) {
                    // Unlike the check path, a null result here carries code 1 and a
                    // ReactPermissionResponse with an empty list, so callers still receive a
                    // response object.
                    promise?.resolve(DataResponse.error(1, ReactPermissionResponse(emptyList())))
                } else {
                    promise?.resolve(DataResponse.success(ReactPermissionResponse(permissionResults)))
                }
            }
        })
    }
}
