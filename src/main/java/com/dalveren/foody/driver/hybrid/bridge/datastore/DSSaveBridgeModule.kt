/*
 * Handles the bridge request tagged "save": doRequest picks a write path from the persist flag and
 * reports status 1 on success or 0 otherwise. Both paths write only into the logged-in driver's
 * scope from GADataStoreScopeHelper, cached for persist 0 and persisted for persist 1. Both fail
 * when no driver is logged in. Neither path writes DataStore.cache or DataStore.sp, which in these
 * modules are only read by load and cleared by clear.
 */
package com.dalveren.foody.driver.hybrid.bridge.datastore

import android.content.Context
import app.log3.LogManager
import bridge.typed.WebRequest
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.react.module.helper.GADataStoreScopeHelper
import com.google.gson.annotations.SerializedName

class DSSaveBridgeModule(context: Context) :
    WebRequest<DSSaveBridgeModule.DataSaveRequest, DSSaveBridgeModule.DataSaveResponse>(
        context,
        DSSaveBridgeModule.DataSaveRequest::class.java,
        DSSaveBridgeModule.DataSaveResponse::class.java
    ) {
    override fun getTag(): String {
        return "save"
    }

    override fun doRequest(request: DataSaveRequest?) {
        LogManager.logDebug("bridge.save") {
            "save data for jsbridge. persist=${request?.persist}, key=${request?.key}, data=${request?.data}."
        }

        if (request != null) {
            // persist defaults to 0, so a request built without the flag takes the cached path.
            // Any value other than 0 or 1, such as 2, is logged and answered with status 0 without
            // writing.
            when (request.persist) {
                0 -> {
                    val result = save(request.key, request.data)
                    val response = DataSaveResponse.fromBoolean(result)
                    deliverResponse(response)
                }

                1 -> {
                    val result = savePersistent(request.key, request.data)
                    val response = DataSaveResponse.fromBoolean(result)
                    deliverResponse(response)
                }

                else -> {
                    LogManager.logInfo("bridge.save") { "Invalid persist value: ${request.persist}" }
                    val response = DataSaveResponse.fromBoolean(false)
                    deliverResponse(response)
                }
            }
        } else {
            // A null request is answered too, with status 0, so every branch delivers exactly one
            // response.
            val response = DataSaveResponse.fromBoolean(false)
            deliverResponse(response)
        }
    }

    // 保存临时数据到 Driver DataStore 。
    fun save(key: String, data: String): Boolean {
        // Copied to a local so the null check smart-casts it, since a property with a custom
        // getter cannot be smart-cast.
        val driverId = driverId
        if (driverId == null) {
            LogManager.logInfo("bridge.save") { "save data to datastore failed because driverId is null." }
            return false
        }
        GADataStoreScopeHelper.getScope(driverId).putCached(key, data)
        LogManager.logDebug("bridge.save") { "save data to datastore success. key=$key, data=$data." }
        return true
    }

    // 保存持久数据到 Driver DataStore 。
    fun savePersistent(key: String, data: String): Boolean {
        val driverId = driverId
        if (driverId == null) {
            LogManager.logInfo("bridge.save") { "save persistent data to datastore failed because driverId is null." }
            return false
        }
        GADataStoreScopeHelper.getScope(driverId).putPersisted(key, data)
        LogManager.logDebug("bridge.save") { "save persistent data to datastore success. key=$key, data=$data." }
        return true
    }

    // 当前登录的司机 ID，为空白时返回 null。
    val driverId: String?
        get() = LoginRepository.getLoginData().getUserIdText().ifBlank { null }

    data class DataSaveRequest(
        @SerializedName("key") val key: String = "",
        @SerializedName("data") val data: String = "",
        @SerializedName("persist") val persist: Int = 0,
    ) {
        override fun toString(): String {
            return "DataSaveRequest(key=$key, data=$data, persist=$persist)"
        }
    }

    /**
     * status 1 means the write happened; 0 covers a null request, an unknown persist value or no
     * logged-in driver.
     */
    data class DataSaveResponse(
        @SerializedName("status") val status: Int = 0,
    ) {
        override fun toString(): String {
            return "DataSaveResponse(status=$status)"
        }

        /** 返回结果数据的工厂。 */
        companion object {
            fun fromBoolean(success: Boolean): DataSaveResponse {
                return if (success) DataSaveResponse(1) else DataSaveResponse(0)
            }
        }
    }
}
