/*
 * Bridges permission checks and requests to JavaScript. Each call takes a JSON string of short
 * keys such as "camera" or "location". The keys are mapped through mPermissionMap to groups of
 * Android permissions, and the answer is one boolean per recognized group. checkAppPermission only
 * reads the current grant state. requestAppPermission checks the activity, answers at once when
 * every group is already granted, and otherwise asks the PermissionAwareActivity, reading the
 * state again in its result callback. Every path resolves the promise through onSuccess or
 * onError; none rejects it.
 */
package com.dalveren.android.react.impl.module

import android.Manifest
import android.content.pm.PackageManager
import app.debug.AppContextHolder
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.PermissionAwareActivity
import com.google.gson.JsonSyntaxException
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.react.module.BaseReactModule
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.ReactPermissionResponse
import com.dalveren.web.sdk.bridge.protocol.permissions.CheckPermissionRequest
import com.dalveren.web.sdk.bridge.protocol.permissions.RequestPermissionRequest
import app.log3.LogManager
import app.dialog2.PermissionChecker
import com.google.gson.reflect.TypeToken
import app.util.isActivityGone

@Deprecated(message = "NoUse")
class PermissionModule(reactContext: ReactApplicationContext) : BaseReactModule(reactContext) {
    /**
     * Keys are the strings JavaScript sends. A group counts as granted only when all of its
     * permissions are held, so "location" needs both fine and coarse location; "storage" and
     * "gallery" share one group.
     */
    private val mPermissionMap = hashMapOf(
        "contact" to listOf(Manifest.permission.READ_CONTACTS),
        "calendar" to listOf(Manifest.permission.WRITE_CALENDAR),
        "camera" to listOf(Manifest.permission.CAMERA),
        "location" to listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ),
        "record_audio" to listOf(Manifest.permission.RECORD_AUDIO),
        "storage" to listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        "gallery" to listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    )

    override fun getName(): String {
        return "GAAppPermission"
    }

    @ReactMethod
    fun checkAppPermission(rootTag: Int, params: String, promise: Promise) {
        LogManager.logDebug(TAG) { "checkAppPermission:$params" }
        try {
            // Malformed JSON throws JsonSyntaxException, which the catch below turns into an error
            // response.
            val request = Gsons.instance.defaultGson.fromJson<Any>(
                params, CheckPermissionRequestToken().type
            ) as CheckPermissionRequest

            // A missing or empty permissionList ends in onError. Unknown keys are dropped during
            // mapping, so ["camera", "foo"] gives a one-element result and ["foo"] alone gives a
            // success with an empty list.
            request.permissionList?.let {
                if (it.isNotEmpty()) {
                    onSuccess(getAppPermission(getPermissionMappingList(it)), promise)
                    return
                }
            }
            onError(promise)
        } catch (e: JsonSyntaxException) {
            LogManager.logDebug(TAG) { "${e.message}" }
            onError(promise)
        }
    }

    @ReactMethod
    fun requestAppPermission(rootTag: Int, params: String, promise: Promise) {
        LogManager.logDebug(TAG) { "requestAppPermission:$params" }
        try {
            val request = Gsons.instance.defaultGson.fromJson<Any>(
                params, RequestPermissionRequestToken().type
            ) as RequestPermissionRequest
            // The activity check runs only for a non-null list; a null list goes straight to the
            // error response.
            request.permissionList?.let {
                // check activity
                if (!isActivityValid) {
                    onError(promise)
                    return
                }
                if (it.isNotEmpty()) {
                    requestNativePermissions(it, promise)
                    return
                }
            }
            onError(promise)
        } catch (e: JsonSyntaxException) {
            LogManager.logDebug(TAG) { "${e.message}" }
            onError(promise)
        }
    }

    /**
     * The current activity must implement PermissionAwareActivity, because it delivers the
     * system's answer to the listener below.
     */
    private fun requestNativePermissions(permissionList: List<String>, promise: Promise) {
        val activity = currentActivity
        if (activity !is PermissionAwareActivity) {
            onError(promise)
            return
        }

        val permissionMappingList = getPermissionMappingList(permissionList)
        // Skips the system prompt when every group is already granted or none was mapped. The
        // answer is then all true, one entry per group: two groups give [true, true].
        if (haveAllRequestPermissions(permissionMappingList)) {
            val permissionResult =
                IntArray(permissionMappingList.size) { PackageManager.PERMISSION_GRANTED }
            onSuccess(permissionResult.map { it == PackageManager.PERMISSION_GRANTED }, promise)
            return
        }

        // Groups are flattened for the system call, so ["camera", "location"] asks for three
        // permissions, yet the reply has two booleans because it is rebuilt per group.
        activity.requestPermissions(
            permissionMappingList.flatten().toTypedArray(), REQUEST_PERMISSIONS_CODE
        ) { requestCode: Int, _: Array<String>?, _: IntArray? ->
            if (requestCode == REQUEST_PERMISSIONS_CODE) {
                // The callback's grant array is ignored and the state is read again per group.
                // Only a result carrying REQUEST_PERMISSIONS_CODE resolves the promise.
                onSuccess(getAppPermission(permissionMappingList), promise)
            }
            // Returning true tells the React Native activity that this listener handled the
            // result.
            true
        }
    }

    /**
     * The response is serialized, so JavaScript receives a JSON string, not a native map.
     */
    private fun onSuccess(permissionResult: List<Boolean>, promise: Promise) {
        val response =
            DataResponse.success(ReactPermissionResponse(permissionResult))
        promise.resolve(Gsons.instance.defaultGson.toJson(response))
    }

    private fun onError(promise: Promise) {
        val response = DataResponse.error<ReactPermissionResponse>()
        promise.resolve(Gsons.instance.defaultGson.toJson(response))
    }

    // true only if every permission in the list passes the check
    private fun checkPermission(permissions: List<String>): Boolean {
        for (permission in permissions) {
            if (!PermissionChecker.hasPermission(AppContextHolder.requireContext(), permission)) {
                return false
            }
        }
        return true
    }

    // check permission is granted or not
    private fun getAppPermission(permissionsList: List<List<String>>): List<Boolean> {
        val permissionResult: MutableList<Boolean> = ArrayList(permissionsList.size)
        for (permission in permissionsList) {
            permissionResult.add(checkPermission(permission))
        }
        return permissionResult
    }

    /**
     * Keeps request order and duplicates; keys not in mPermissionMap are skipped without error.
     */
    private fun getPermissionMappingList(permissionList: List<String>): List<List<String>> {
        val permissionMappingList = mutableListOf<List<String>>()

        for (reactPermission in permissionList) {
            mPermissionMap[reactPermission]?.let { nativePermission ->
                permissionMappingList.add(nativePermission)
            }
        }
        return permissionMappingList
    }

    private class CheckPermissionRequestToken : TypeToken<CheckPermissionRequest>()
    private class RequestPermissionRequestToken : TypeToken<RequestPermissionRequest>()

    /**
     * An empty group list counts as all granted.
     */
    private fun haveAllRequestPermissions(permissionMappingList: List<List<String>>): Boolean {
        val result = getAppPermission(permissionMappingList)
        if (result.isNotEmpty()) {
            for (grant in result) {
                if (grant) {
                    continue
                } else {
                    return false
                }
            }
            return true
        } else {
            return true
        }
    }

    private val isActivityValid: Boolean
        get() = !isActivityGone(currentActivity)

    companion object {
        const val TAG = "PermissionModule"
        const val REQUEST_PERMISSIONS_CODE = 1000
    }
}
