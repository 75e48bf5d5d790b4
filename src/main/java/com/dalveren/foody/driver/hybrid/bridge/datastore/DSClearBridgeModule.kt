/*
 * Handles the bridge request tagged "clear": doRequest takes the decoded key and passes it to
 * clear. clear removes the key from the shared in-memory map and preferences in DataStore. If a
 * driver is logged in, it then also removes the key from that driver's scope, both the cached and
 * persisted entries. The outcome is sent back as status 1 or 0. A null request skips all removal
 * and answers status 0.
 */
package com.dalveren.foody.driver.hybrid.bridge.datastore

import android.content.Context
import androidx.core.content.edit
import app.log3.LogManager
import bridge.typed.WebRequest
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.react.module.helper.GADataStoreScopeHelper
import com.google.gson.annotations.SerializedName

class DSClearBridgeModule(context: Context) :
    WebRequest<DSClearBridgeModule.DataClearRequest, DSClearBridgeModule.DataClearResponse>(
        context,
        DSClearBridgeModule.DataClearRequest::class.java,
        DSClearBridgeModule.DataClearResponse::class.java
    ) {
    override fun getTag(): String {
        return "clear"
    }

    override fun doRequest(request: DataClearRequest?) {
        LogManager.logDebug("bridge.clear") { "clear data for jsbridge. key=${request?.key}." }
        val success = if (request != null) clear(request.key) else false
        val response = DataClearResponse.fromBoolean(success)
        deliverResponse(response)
    }

    // 从不同数据源清除数据。
    fun clear(key: String): Boolean {
        // 先从本地缓存和 SharedPreferences 清除数据。
        DataStore.cache.remove(key)
        DataStore.sp.edit { remove(key) }

        // Reads the getter once into a local so the null check smart-casts it. The removals above
        // have already run by this point, so a false result can still mean the DataStore copies
        // are gone.
        val driverId = driverId
        if (driverId == null) {
            LogManager.logInfo("bridge.clear") { "clear data from datastore failed because driverId is null." }
            return false
        }

        // 再从 Driver DataStore 清除数据。
        val scope = GADataStoreScopeHelper.getScope(driverId)
        // Both the cached and persisted entries are removed, since load falls back from one to the
        // other and would otherwise still find the key.
        scope.removeCached(key)
        scope.removePersisted(key)

        return true
    }

    // 当前登录的司机 ID，为空白时返回 null。
    val driverId: String?
        get() = LoginRepository.getLoginData().getUserIdText().ifBlank { null }

    data class DataClearRequest(
        @SerializedName("key") val key: String = "",
    ) {
        override fun toString(): String {
            return "DataClearRequest(key=$key)"
        }
    }

    data class DataClearResponse(
        @SerializedName("status") val status: Int = 0,
    ) {
        override fun toString(): String {
            return "DataClearResponse(status=$status)"
        }

        /** 返回结果数据的工厂。 */
        companion object {
            fun fromBoolean(success: Boolean): DataClearResponse {
                return if (success) DataClearResponse(1) else DataClearResponse(0)
            }
        }
    }
}
