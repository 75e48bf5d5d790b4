/*
 * Exposes two React Native bridge calls under the name LiveChat that open live chat screens from
 * JavaScript. Both calls stop early with the login_failed toast when LoginServiceHelper reports no
 * logged-in user, and both need a current activity to navigate from. openChatPage turns its JSON
 * string into a string map through parseQueryParams, which tries a plain map first and then the
 * OpenChatBotPageRequest shape; openLivechatPage hands the order id and service type straight to
 * LiveChatSDK.
 */
package com.dalveren.foody.driver.react.module

import android.widget.Toast
import androidx.annotation.VisibleForTesting
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.common.gson.safelyFromJsonStringWithType
import com.dalveren.foody.driver.livechat.LiveChatSDK
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.widgets.ToastUtil
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import app.log3.LogManager.logFatal
import app.log3.LogManager.logInfo
import app.log3.LogManager.logWarning
import vn.foody.delivery.R

@XReactModule("LiveChat")
class LiveChatModule(
    reactContext: ReactApplicationContext,
) : BaseReactModule(reactContext) {

    @ReactMethod
    fun openChatPage(params: String) {
        // Login is checked before the activity, so a logged-out user gets the toast even when no
        // activity is on screen.
        if (!LoginServiceHelper.isLoggedIn()) {
            logFatal(TAG) { "openChatPage() >>> miss login state" }
            ToastUtil.showToast(
                reactApplicationContext,
                reactApplicationContext.getString(R.string.login_failed),
                Toast.LENGTH_SHORT
            )
            return
        }
        // currentActivity can be null when there is no foreground activity; navigation is then
        // skipped with only a log line.
        val context = currentActivity
        if (context == null) {
            logInfo(TAG) { "openChatPage() >>> missing context" }
            return
        }
        LiveChatSDK.navigateToLiveChatActivity(context, parseQueryParams(params))
    }

    @ReactMethod
    fun openLivechatPage(orderId: String?, serviceType: Int = 1) {
        // The null order id check runs before the login check, so a null id returns without any
        // toast.
        if (orderId == null) {
            logInfo(TAG) { "openLivechatPage failed because orderId is null" }
            return
        }
        if (!LoginServiceHelper.isLoggedIn()) {
            ToastUtil.showToast(
                reactApplicationContext,
                reactApplicationContext.getString(R.string.login_failed),
                Toast.LENGTH_SHORT
            )
            return
        }
        logWarning(TAG) { "navigateToLiveChatActivity() >>> currentActivity=${currentActivity}, orderId=${orderId}"}
        // Without a current activity nothing opens, though the warning above is still logged.
        currentActivity?.let { LiveChatSDK.openOrderPage(it, orderId, serviceType) }
    }

    @VisibleForTesting
    fun parseQueryParams(params: String): Map<String, String> {
        // First attempt: read the JSON object directly as a String-to-String map; a null or empty
        // result moves on to the request bean.
        val result = Gsons.getDefaultGson().safelyFromJsonStringWithType<Map<String, String>>(
            json = params,
            typeOfT = StringMapTypeToken().type
        )
        if (!result.isNullOrEmpty()) {
            logWarning(TAG) {
                "parseQueryParams() >>> parse to map directly\n$params\n${result.iterString()}"
            }
            return result
        }

        // Fall back to reading the params as an OpenChatBotPageRequest
        val request = Gsons.getDefaultGson().safelyFromJsonStringWithType<OpenChatBotPageRequest>(
            json = params,
            typeOfT = OpenChatBotPageRequestTypeToken().type
        )
        // When both parses fail the result is an empty map, which openChatPage still passes to
        // LiveChatSDK.
        if (request == null) {
            logFatal(TAG) {
                "parseQueryParams() >>> fail to parse as Request data bean, raw data:\n$params"
            }
            return emptyMap()
        }

        // For example, params of {} give an empty direct map, then a request with all defaults, so
        // the map becomes toLiveChat=0 and four empty strings.
        val bundle = request.toMap()

        logWarning(TAG) {
            "parseQueryParams() >>> parse to request indirectly" +
                    "\n$params\n" +
                    bundle.iterString()
        }
        return bundle
    }

    private class StringMapTypeToken : TypeToken<Map<String, String>>()
    /**
     * Fields keep their defaults when missing from the JSON; toMap always returns all five keys,
     * with toLiveChat as its decimal text.
     */
    data class OpenChatBotPageRequest(
        @SerializedName("toLiveChat") val toLiveChat: Int = 0,
        @SerializedName("from") val from: String = "",
        @SerializedName("ordersn") val ordersn: String = "",
        @SerializedName("deliveryId") val deliveryId: String = "",
        @SerializedName("currentDeliveryId") val currentDeliveryId: String = ""
    ) {
        fun toMap(): Map<String, String> {
            return mapOf(
                "toLiveChat" to toLiveChat.toString(),
                "from" to from,
                "ordersn" to ordersn,
                "deliveryId" to deliveryId,
                "currentDeliveryId" to currentDeliveryId
            )
        }
    }
    private class OpenChatBotPageRequestTypeToken : TypeToken<OpenChatBotPageRequest?>()
    /**
     * Formats each entry as [key][value] on its own line for the log messages; an empty map prints
     * [EMPTY].
     */
    private fun Map<String, String>.iterString(): String {
        val sb = StringBuilder()
        entries.forEach { entry ->
            sb.append("[${entry.key}]")
                .append("[${entry.value}]\n")
        }
        if (sb.isBlank()) {
            sb.append("[EMPTY]")
        }
        return sb.toString()
    }
    companion object {
        const val TAG = "LiveChatModule"
    }
}
