/*
 * Answers the bridge request tagged "load" by looking a key up across four stores in a fixed order
 * and returning the first non-null value. The order is the logged-in driver's scope cache, then
 * its persisted entries, then DataStore.cache, then DataStore.sp. Without a logged-in driver the
 * two scope lookups are skipped.
 */
package com.dalveren.foody.driver.hybrid.bridge.datastore

import android.content.Context
import app.log3.LogManager
import bridge.typed.WebRequest
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.react.module.helper.GADataStoreScopeHelper
import com.google.gson.annotations.SerializedName

class DSLoadBridgeModule(context: Context) :
    WebRequest<DSLoadBridgeModule.DataLoadRequest, DSLoadBridgeModule.DataLoadResponse>(
        context,
        DSLoadBridgeModule.DataLoadRequest::class.java,
        DSLoadBridgeModule.DataLoadResponse::class.java
    ) {
    override fun getTag(): String {
        return "load"
    }

    override fun doRequest(request: DataLoadRequest?) {
        val key = request?.key
        val value = if (key != null) load(key) else null
        LogManager.logDebug("bridge.load") { "load data for jsbridge. key=$key, value=$value." }
        // A value missing from every store is sent as an empty string, so the caller cannot tell
        // it apart from a stored empty value.
        val response = DataLoadResponse(data = value ?: "")
        deliverResponse(response)
    }

    fun load(key: String): String? {
        var value: String? = null

        // 先从 Driver DataStore 加载数据。
        driverId?.let {
            val scope = GADataStoreScopeHelper.getScope(it)
            value = scope.getCached(key = key)
            if (value == null) {
                value = scope.getPersisted(key = key)
            }
        }

        // Example: if a key sits in both the driver scope cache and DataStore.sp, the scope value
        // wins and the preferences are never read.
        if (value == null) {
            value = DataStore.cache[key]
        }

        // 最后从 SharedPreferences 加载数据。
        if (value == null) {
            value = DataStore.sp.getString(key, null)
        }

        LogManager.logDebug("bridge.load") { "load data from datastore. key=$key, value=$value." }

        return value
    }

    // 当前登录的司机 ID，为空白时返回 null。
    val driverId: String?
        get() = LoginRepository.getLoginData().getUserIdText().ifBlank { null }

    data class DataLoadRequest(
        @SerializedName("key") val key: String = "",
    ) {
        override fun toString(): String {
            return "DataLoadRequest(key=$key)"
        }
    }

    data class DataLoadResponse(
        @SerializedName("data") val data: String = "",
    ) {
        override fun toString(): String {
            return "DataLoadResponse(data=$data)"
        }
    }
}
